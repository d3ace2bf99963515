/*
 * Click handler that closes the activity's dialog and opens PaperExplorerActivity, the
 * answer-record screen, for one paper id with an empty paper name; unlike the question launchers
 * it sends no flag extra.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.ui.activity.PaperExplorerActivity;

class PaperExplorerOpenListener implements OnClickListener {
	final V2TodayTaskListActivity activity;
	private final String paperId;

	PaperExplorerOpenListener(V2TodayTaskListActivity activity, String paperId) {
		this.activity = activity;
		this.paperId = paperId;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		Intent intent = new Intent(activity, PaperExplorerActivity.class);// 考试答题记录
		intent.putExtra("PaperID", paperId);
		intent.putExtra("PaperName", new String());
		activity.startActivity(intent);
	}
}
