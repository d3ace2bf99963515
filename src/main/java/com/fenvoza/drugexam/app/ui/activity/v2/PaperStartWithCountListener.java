/*
 * Click handler that dismisses the activity's dialog, then calls PaperManager.restartPaper for
 * this paper id and the activity's username with an empty string and 1 as the final arguments.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.data.PaperManager;

class PaperStartWithCountListener implements OnClickListener{
	final V2TodayTaskListActivity activity;
	private final String paperId;

	PaperStartWithCountListener(V2TodayTaskListActivity activity,String paperId) {
		this.activity=activity;
		this.paperId=paperId;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		PaperManager.restartPaper(activity,activity.username, paperId, "", 1);
	}

}
