/*
 * Click handler that resets a paper's answer record in ZEAnswer, then opens QuestionActivity for
 * it. The update stamps the current time as begin time, sets status N and mark 0.0, and refills
 * suspendtime with the paper's full time limit, matched by paper id and the activity's username.
 * Only after the update runs are the dialog closed and the question screen launched.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;

class ExamStartWithTimerListener implements OnClickListener{
	final V2TodayTaskListActivity activity;
	private final String paperId;
	ExamStartWithTimerListener(V2TodayTaskListActivity activity,String paperId){
		this.activity=activity;
		this.paperId=paperId;
	}
	@Override
	public void onClick(View v) {
		CountQuery cq = new CountQuery(
		"update ZEAnswer set begintime=? ,status=?,suspendtime=?,mark=? where paperid=? and username=?");
		cq.add(DateUtils2.getCurrentTime());
		cq.add("N");
		// The paper time is parsed as minutes and multiplied by 60, e.g. "45" becomes 2700; a
		// non-numeric value throws before the update executes.
		cq.add(String.valueOf(Integer.parseInt(
			AnswerHelper.getPaperTime(paperId))*60));//转换为秒
		cq.add("0.0");
		cq.add(paperId);
		cq.add(activity.username);
		cq.executeNoQuery();

		activity.dialog.dismiss();
		Intent intent = new Intent(activity, QuestionActivity.class);
		intent.putExtra("PaperID", paperId);
		intent.putExtra("PaperName", new String());
		intent.putExtra("flag", "0");
		activity.startActivity(intent);

	}
	
	
}
