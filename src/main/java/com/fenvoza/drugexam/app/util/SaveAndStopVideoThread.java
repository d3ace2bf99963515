package com.fenvoza.drugexam.app.util;

import android.app.Activity;

import cn.dolit.media.player.widget.VideoView;

/**
 * Saves progress and coach hours off the UI thread, then stops the VideoView.
 */
class SaveAndStopVideoThread extends Thread {

	private final VideoView videoView;
	private final Activity activity;
	private final int p1;
	private final int p2;
	private final String fid;

	SaveAndStopVideoThread(VideoView videoView, Activity activity, int p1, int p2, String fid) {
		super();
		this.videoView = videoView;
		this.activity = activity;
		this.p1 = p1;
		this.p2 = p2;
		this.fid = fid;
	}

	@Override
	public void run() {
		// A null view skips the save as well as the stop.
		if (videoView != null) {
			CoursewarePlayHelper.resumeCoursewarePlayback(activity, p1, p2);
			CoursewarePlayHelper.updateCoachProgress(activity, fid);
			videoView.stopPlayback();
		}
	}
}
