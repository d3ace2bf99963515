/*
 * Item handler for the my-questions list that opens FAQMyQuerstionDeatilActivity with the clicked
 * row's fields as string extras and Status "0".
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FaqTab0ItemClickListener implements AdapterView.OnItemClickListener {
	final FAQQuestionActivity activity;

	FaqTab0ItemClickListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id) {
		int position = clickedPosition;
		// the list has a header row
		position = position - 1;
		Intent intent = new Intent(activity,
				FAQMyQuerstionDeatilActivity.class);
		// With the header at position 0, tapping the first question arrives as 1 and reads row 0;
		// each extra repeats that row lookup.
		intent.putExtra("title", activity.myQuestionList.getDataRow(position)
				.getString("title"));
		intent.putExtra("etypename",
				activity.myQuestionList.getDataRow(position).getString("etypename"));
		intent.putExtra("addtime",
				activity.myQuestionList.getDataRow(position).getString("addtime"));
		intent.putExtra("userName",
				activity.myQuestionList.getDataRow(position).getString("userName"));
		intent.putExtra("SubjectIDName",
				activity.myQuestionList.getDataRow(position).getString("SubjectIDName"));
		intent.putExtra("UnitIDName", activity.myQuestionList.getDataRow(position)
				.getString("UnitIDName"));
		intent.putExtra("rastustext", activity.myQuestionList.getDataRow(position)
				.getString("rastustext"));
		// The rcontent extra is filled from this list's content column, while the other two item
		// handlers read an rcontent column.
		intent.putExtra("rcontent",
				activity.myQuestionList.getDataRow(position).getString("content"));
		intent.putExtra("IContent",
				activity.myQuestionList.getDataRow(position).getString("IContent"));
		// Status marks the source list: "0" here, "1" from FaqTab1ItemClickListener and "2" from
		// FaqTab2ItemClickListener.
		intent.putExtra("Status", "0");
		activity.startActivity(intent);
	}

}
