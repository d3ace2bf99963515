/*
 * Tab handler that switches to the other-questions list: it shows that list, hides the rest and
 * the question form, highlights the second tab, sets adapterMode to 1 and starts a load.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

class FaqTab1ClickListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqTab1ClickListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.myQuestionListView.setVisibility(View.GONE);
		activity.otherQuestionListView.setVisibility(View.VISIBLE);
		activity.collectionListView.setVisibility(View.GONE);
		// Unlike the my-questions and collection tabs, this tab checks no refresh flag, so every
		// tap resets to page 0 with a new empty table.
		activity.otherQuestionPage = 0;
		activity.otherQuestionList = new DataTable();
		FAQQuestionActivity.adapterMode = 1;
		activity.otherQuestionTab.setTextColor(activity.getResources().getColor(
				R.color.head_blue));
		activity.myQuestionTab.setTextColor(activity.getResources().getColor(
				R.color.deepgray));
		activity.myCollectionTab.setTextColor(activity.getResources().getColor(
				R.color.deepgray));
		activity.toQuestionTab.setTextColor(activity.getResources().getColor(
				R.color.deepgray));

		activity.myQuestionIcon.setVisibility(View.GONE);
		activity.otherQuestionIcon.setVisibility(View.VISIBLE);
		activity.myCollectionIcon.setVisibility(View.GONE);
		activity.toQuestionIcon.setVisibility(View.GONE);
		activity.putQuestionLayout.setVisibility(View.GONE);
		// The overlay is shown before startLoadSubjects so it already covers the list while the
		// data loads.
		activity.overlayView.setVisibility(View.VISIBLE);
		activity.startLoadSubjects();
	}

}
