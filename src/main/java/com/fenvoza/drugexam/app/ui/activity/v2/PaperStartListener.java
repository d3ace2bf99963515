/*
 * Click handler that closes the activity's dialog and then asks PaperManager.restartPaper to
 * restart the given paper for the activity's username, passing an empty string and 1 as its last
 * arguments.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.data.PaperManager;

class PaperStartListener implements OnClickListener {
	final V2TodayTaskListActivity activity;
	private final String paperId;

	PaperStartListener(V2TodayTaskListActivity activity, String paperId) {
		this.activity = activity;
		this.paperId = paperId;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		PaperManager.restartPaper(activity, activity.username, paperId, "", 1);
	}
}
