/*
 * Worker thread that saves and uploads progress, updates the course's total time, then stops the
 * VideoView. The database writes and the network post run off the calling thread.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;

import cn.dolit.media.player.widget.VideoView;

class SaveAndStopVideoThread extends Thread {

	private final VideoView videoView;
	private final Activity activity;
	private final int position;
	private final int duration;
	private final String fid;

	SaveAndStopVideoThread(VideoView videoView, Activity activity, int position, int duration, String fid) {
		super();
		this.videoView = videoView;
		this.activity = activity;
		this.position = position;
		this.duration = duration;
		this.fid = fid;
	}

	@Override
	public void run() {
		// A null view skips saving as well as stopping.
		if (videoView != null) {
			CoursewarePlayHelper.resumeCoursewarePlayback(activity, position, duration);
			CoursewarePlayHelper.updateCoachProgress(activity, fid);
			videoView.stopPlayback();
		}
	}
}
