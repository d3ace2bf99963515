/*
 * Worker thread started by saveProgressAsync. It saves and uploads progress, then refreshes the
 * course's total time, without touching any player or view.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;

class SaveProgressThread extends Thread {
	private final Activity activity;
	private final int position;
	private final int duration;
	private final String fid;

	SaveProgressThread(Activity activity, int position, int duration, String fid) {
		this.activity = activity;
		this.position = position;
		this.duration = duration;
		this.fid = fid;
	}

	@Override
	public void run() {
		CoursewarePlayHelper.resumeCoursewarePlayback(activity, position, duration);
		CoursewarePlayHelper.updateCoachProgress(activity, fid);
	}
}
