package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * Retry-button handler that shows the overlay view, then reloads the course page asynchronously.
 */
class ZKUserChangeCourseRetryClickListener implements View.OnClickListener {
    final ZKUserChangeCourseActivity activity;

	ZKUserChangeCourseRetryClickListener( ZKUserChangeCourseActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.overlayView.setVisibility(View.VISIBLE);
        this.activity.loadCoursePageAsync();
	}
}
