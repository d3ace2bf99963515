package com.fenvoza.drugexam.app.ui.activity;

/**
 * Background thread that calls requestCoursePage on the activity, off the UI thread.
 */
class ZKUserChangeCourseLoadThread extends Thread {
    final ZKUserChangeCourseActivity activity;

	ZKUserChangeCourseLoadThread( ZKUserChangeCourseActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
        this.activity.requestCoursePage();
	}
}
