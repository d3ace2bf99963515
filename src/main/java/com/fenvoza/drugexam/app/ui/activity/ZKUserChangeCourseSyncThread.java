package com.fenvoza.drugexam.app.ui.activity;

/**
 * Background thread that runs the activity's changeCourse off the UI thread.
 */
class ZKUserChangeCourseSyncThread extends Thread {
    final ZKUserChangeCourseActivity activity;

	ZKUserChangeCourseSyncThread( ZKUserChangeCourseActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
        this.activity.changeCourse();
	}
}
