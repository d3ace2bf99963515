/*
 * Click handler that restarts a paper's timer before answering: it updates the ZEAnswer row for
 * this paper and username with the current begin time, status N, mark 0.0 and the full time limit
 * as suspendtime. Only once that update has executed does it dismiss the dialog and open
 * QuestionActivity with flag "0".
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;

class QuestionStartWithTimerListener implements OnClickListener {
	final V2TodayTaskListActivity activity;
	private final String paperId;

	QuestionStartWithTimerListener(V2TodayTaskListActivity activity,
			String paperId) {
		this.activity = activity;
		this.paperId = paperId;
	}

	@Override
	public void onClick(View v) {
		CountQuery cq = new CountQuery(
				"update ZEAnswer set begintime=? ,status=?,suspendtime=?,mark=? where paperid=? and username=?");
		cq.add(DateUtils2.getCurrentTime());
		cq.add("N");
		// Minutes become seconds, e.g. "30" gives 1800; a non-numeric paper time throws before the
		// update runs.
		cq.add(String.valueOf(Integer.parseInt(AnswerHelper.getPaperTime(paperId)) * 60));// 转换为秒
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
