/*
 * Click handler that closes the activity's dialog and launches QuestionActivity for the stored
 * paper id, with an empty paper name and flag "0".
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;

class QuestionOpenListener implements OnClickListener {
	final V2TodayTaskListActivity activity;
	private final String paperId;

	QuestionOpenListener(V2TodayTaskListActivity activity, String paperId) {
		this.activity = activity;
		this.paperId = paperId;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		Intent intent = new Intent(activity, QuestionActivity.class);
		intent.putExtra("PaperID", paperId);
		intent.putExtra("PaperName", new String());
		intent.putExtra("flag", "0");
		activity.startActivity(intent);
	}
}
