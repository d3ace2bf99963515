/*
 * Item handler for the other-questions list that opens FAQMyQuerstionDeatilActivity with the
 * clicked row's fields as string extras and Status "1".
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FaqTab1ItemClickListener implements AdapterView.OnItemClickListener {
	final FAQQuestionActivity activity;

	FaqTab1ItemClickListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id) {
		int position = clickedPosition;
		// the list has a header row
		position = position - 1;
		Intent intent = new Intent(activity,
				FAQMyQuerstionDeatilActivity.class);
		// Rows come from otherQuestionList, so the list view must be backed by that table in the
		// same order; with the header at position 0, a tap on position 3 reads row 2.
		intent.putExtra("title", activity.otherQuestionList.getDataRow(position)
				.getString("title"));
		intent.putExtra("etypename", activity.otherQuestionList.getDataRow(position)
				.getString("etypename"));
		intent.putExtra("addtime",
				activity.otherQuestionList.getDataRow(position).getString("addtime"));
		intent.putExtra("userName",
				activity.otherQuestionList.getDataRow(position).getString("userName"));
		intent.putExtra("SubjectIDName",
				activity.otherQuestionList.getDataRow(position).getString("SubjectIDName"));
		intent.putExtra("UnitIDName", activity.otherQuestionList.getDataRow(position)
				.getString("UnitIDName"));
		intent.putExtra("rastustext", activity.otherQuestionList.getDataRow(position)
				.getString("rastustext"));
		// Here rcontent is read from the rcontent column, whereas the my-questions handler fills
		// it from content.
		intent.putExtra("rcontent",
				activity.otherQuestionList.getDataRow(position).getString("rcontent"));
		intent.putExtra("IContent",
				activity.otherQuestionList.getDataRow(position).getString("IContent"));
		intent.putExtra("Status", "1");
		activity.startActivity(intent);
	}

}
