package com.fenvoza.drugexam.app.util;

import android.app.Activity;

/**
 * Saves progress and coach hours off the UI thread, leaving playback alone.
 */
class SaveProgressThread extends Thread {
	private final Activity activity;
	private final int p1;
	private final int p2;
	private final String fid;

	SaveProgressThread(Activity activity, int p1, int p2, String fid) {
		this.activity = activity;
		this.p1 = p1;
		this.p2 = p2;
		this.fid = fid;
	}

	@Override
	public void run() {
		CoursewarePlayHelper.resumeCoursewarePlayback(activity, p1, p2);
		CoursewarePlayHelper.updateCoachProgress(activity, fid);
	}
}
