/*
 * Fetches coursewares for the activity's username and course id off the UI thread, then posts
 * message 3 to the activity's handler once the fetch call returns.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.drugexam.app.data.CoursewareSync;

/**
 * 后台同步课件数据,完成后通知界面刷新
 * 
 */
class CoachScheduleLoadThread extends Thread {
	final  CoachClassScheduleActivity activity;

	CoachScheduleLoadThread(CoachClassScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CoursewareSync.fetchAllCoursewares(activity, activity.username, activity.courseId);
		activity.handler.sendEmptyMessage(3);
	}
}
