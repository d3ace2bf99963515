/*
 * Handles a pick in the dialog from showCoursewareChooser. Progress from the current player is
 * saved on a worker thread, which then releases that player, and the pick is passed to
 * playSelectedCourseware.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.fenvoza.common.data.DataTable;

class PlayChoiceListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final MediaPlayer mediaPlayer;
	private final String fid;
	private final DataTable dataTable;

	PlayChoiceListener(Activity activity, MediaPlayer mediaPlayer, String fid, DataTable dataTable) {
		this.activity = activity;
		this.mediaPlayer = mediaPlayer;
		this.fid = fid;
		this.dataTable = dataTable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Position and duration are read here, before the worker releases the player. If reading
		// them throws, nothing is saved, but the pick still plays.
		try {
			CoursewarePlayHelper.saveAndReleasePlayer(activity, mediaPlayer, fid,
					mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
		} catch (Exception e) {
		}
		CoursewarePlayHelper.playSelectedCourseware(activity, dataTable, fid, which);
	}
}
