/*
 * Click handler for viewing answer records: it dismisses the activity's dialog, then starts
 * PaperExplorerActivity with the paper id and an empty paper name, without a flag extra.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.ui.activity.PaperExplorerActivity;

/** 查看答题记录 按钮监听器 **/
class PaperExplorerViewListener implements OnClickListener {
	final V2TodayTaskListActivity activity;
	private final String paperId;

	PaperExplorerViewListener(V2TodayTaskListActivity activity, String paperId) {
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
