/*
 * Click handler that closes the activity's dialog and opens QuestionActivity for one paper,
 * passing the paper id, a paper name and flag "0" as extras.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;

/** 开始考试监听器 **/
class ExamOpenListener implements OnClickListener{
	final V2TodayTaskListActivity activity;
	private final String paperId;
	ExamOpenListener(V2TodayTaskListActivity activity,String paperId){
		this.activity=activity;
		this.paperId=paperId;
	}
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		Intent intent = new Intent(activity, QuestionActivity.class);

		intent.putExtra("PaperID", paperId);
		// new String() sends an empty, non-null paper name.
		intent.putExtra("PaperName", new String());
		intent.putExtra("flag", "0");
		activity.startActivity(intent);
	}

}
