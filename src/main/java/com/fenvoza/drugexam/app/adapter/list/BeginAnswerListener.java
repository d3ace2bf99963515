/*
 * Resets the current user's ZEAnswer row for one paper and then opens the paper for answering.
 * onClick stamps begintime with the current time, sets status to "N", stores the AnswerHelper
 * paper time multiplied by 60 as suspendtime (45 gives 2700) and sets mark to "0.0". It then
 * closes the PopupHelper's dialog and starts QuestionActivity with the paper id and flag "1".
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Intent;
import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;

class BeginAnswerListener implements View.OnClickListener {

	final PopupHelper adapter;
	private final String paperId;

	BeginAnswerListener(PopupHelper adapter, String paperId) {
		this.adapter = adapter;
		this.paperId = paperId;
	}

	@Override
	public void onClick(View v) {
		CountQuery query = new CountQuery(
				"update ZEAnswer set begintime=? ,status=?,suspendtime=?,mark=? where paperid=? and username=?");
		query.add(DateUtils2.getCurrentTime());
		query.add("N");
		// Integer.parseInt throws NumberFormatException on a non-numeric paper time, which ends
		// the click before the update runs, so the dialog stays open.
		int parseInt = Integer.parseInt(AnswerHelper.getPaperTime(paperId));
		query.add(String.valueOf(parseInt * 60));
		query.add("0.0");
		query.add(paperId);
		query.add(adapter.userName);
		query.executeNoQuery();
		adapter.dialog.dismiss();
		Intent intent = new Intent(adapter.activity, QuestionActivity.class);
		intent.putExtra("PaperID", paperId);
		intent.putExtra("PaperName", new String());
		intent.putExtra("flag", "1");
		adapter.activity.startActivity(intent);
	}
}
