/*
 * Handles a pick in the dialog from showVideoChooser. It dismisses the dialog, then passes the
 * picked row index and the table behind the list to playFreeVideo.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenvoza.common.data.DataTable;

class VideoChoiceListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final DataTable dataTable;

	VideoChoiceListener(Activity activity, DataTable dataTable) {
		this.activity = activity;
		this.dataTable = dataTable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CoursewarePlayHelper.playFreeVideo(activity, dataTable, which);
	}
}
