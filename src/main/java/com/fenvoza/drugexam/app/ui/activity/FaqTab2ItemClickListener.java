/*
 * Item handler for the collection list that opens FAQMyQuerstionDeatilActivity with the clicked
 * row's fields as string extras and Status "2".
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FaqTab2ItemClickListener implements AdapterView.OnItemClickListener {
	final FAQQuestionActivity activity;

	FaqTab2ItemClickListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id) {
		int position = clickedPosition;
		// The intent is created before the header offset is applied; the order has no effect,
		// because position is only used by the reads below.
		Intent intent = new Intent(activity,
				FAQMyQuerstionDeatilActivity.class);
		// the list has a header row
		position = position - 1;
		// Rows come from myCollectionList, the table that FaqTab2ClickListener replaces when it
		// reloads; a tap on position 1 reads row 0, the first collected question.
		intent.putExtra("title", activity.myCollectionList.getDataRow(position)
				.getString("title"));
		intent.putExtra("etypename", activity.myCollectionList.getDataRow(position)
				.getString("etypename"));
		intent.putExtra("addtime",
				activity.myCollectionList.getDataRow(position).getString("addtime"));
		intent.putExtra("userName",
				activity.myCollectionList.getDataRow(position).getString("userName"));
		intent.putExtra("SubjectIDName", activity.myCollectionList.getDataRow(position)
				.getString("SubjectIDName"));
		intent.putExtra("UnitIDName", activity.myCollectionList.getDataRow(position)
				.getString("UnitIDName"));
		intent.putExtra("rastustext", activity.myCollectionList.getDataRow(position)
				.getString("rastustext"));
		intent.putExtra("rcontent",
				activity.myCollectionList.getDataRow(position).getString("rcontent"));
		intent.putExtra("IContent",
				activity.myCollectionList.getDataRow(position).getString("IContent"));
		intent.putExtra("Status", "2");
		activity.startActivity(intent);

	}

}
