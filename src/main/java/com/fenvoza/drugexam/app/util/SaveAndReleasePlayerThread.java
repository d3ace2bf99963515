/*
 * Worker thread that saves and uploads progress for the playing courseware, updates the course's
 * total time, then releases the player. The database writes and the network post run off the
 * calling thread.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.media.MediaPlayer;

class SaveAndReleasePlayerThread extends Thread {

	private final MediaPlayer mediaPlayer;
	private final Activity activity;
	private final int position;
	private final int duration;
	private final String fid;

	SaveAndReleasePlayerThread(MediaPlayer mediaPlayer, Activity activity, int position, int duration, String fid) {
		this.mediaPlayer = mediaPlayer;
		this.activity = activity;
		this.position = position;
		this.duration = duration;
		this.fid = fid;
	}

	@Override
	public void run() {
		if (mediaPlayer != null) {
			CoursewarePlayHelper.resumeCoursewarePlayback(activity, position, duration);
			CoursewarePlayHelper.updateCoachProgress(activity, fid);
			// Release comes last; position and duration were captured before this thread started.
			mediaPlayer.release();
		}
	}
}
