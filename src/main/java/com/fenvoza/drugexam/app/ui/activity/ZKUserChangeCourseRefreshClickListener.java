package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * Click handler that starts the asynchronous course exchange on ZKUserChangeCourseActivity with no
 * checks before the call.
 */
class ZKUserChangeCourseRefreshClickListener implements View.OnClickListener {
    final ZKUserChangeCourseActivity activity;

	ZKUserChangeCourseRefreshClickListener( ZKUserChangeCourseActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.changeCourseAsync();
	}
}
