/*
 * Click handler that closes ZKUserChangeCourseActivity by calling finish on every click, whatever
 * view was tapped.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ZKUserChangeCourseFinishClickListener implements View.OnClickListener {
    final ZKUserChangeCourseActivity activity;

	ZKUserChangeCourseFinishClickListener( ZKUserChangeCourseActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.finish();
	}
}
