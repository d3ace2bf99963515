package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Saves progress and coach hours off the UI thread, then releases the player.
 */
class SaveAndReleasePlayerThread extends Thread {

	private final MediaPlayer mediaPlayer;
	private final Activity activity;
	private final int p1;
	private final int p2;
	private final String fid;

	SaveAndReleasePlayerThread(MediaPlayer mediaPlayer, Activity activity, int p1, int p2, String fid) {
		this.mediaPlayer = mediaPlayer;
		this.activity = activity;
		this.p1 = p1;
		this.p2 = p2;
		this.fid = fid;
	}

	@Override
	public void run() {
		// A null player skips the save as well as the release.
		if (mediaPlayer != null) {
			CoursewarePlayHelper.resumeCoursewarePlayback(activity, p1, p2);
			CoursewarePlayHelper.updateCoachProgress(activity, fid);
			mediaPlayer.release();
		}
	}
}
