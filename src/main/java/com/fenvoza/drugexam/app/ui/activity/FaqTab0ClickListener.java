/*
 * Tab handler that switches the FAQ screen to the my-questions list: it shows that list, hides the
 * other two lists and the question form, highlights the first tab's text and icon and sets the
 * shared adapterMode to 0.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

class FaqTab0ClickListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqTab0ClickListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.myQuestionListView.setVisibility(View.VISIBLE);
		activity.otherQuestionListView.setVisibility(View.GONE);
		activity.collectionListView.setVisibility(View.GONE);
		// Reloads only when needRefreshMy is set: page 0, a new empty table, the overlay shown,
		// then startLoadMyQuestions; the flag is then cleared, so later taps only switch views.
		if (activity.needRefreshMy) {
			activity.myQuestionPage = 0;
			activity.myQuestionList = new DataTable();
			activity.overlayView.setVisibility(View.VISIBLE);
			activity.startLoadMyQuestions();
			activity.needRefreshMy = false;
		}
		FAQQuestionActivity.adapterMode = 0;
		activity.myQuestionTab.setTextColor(activity.getResources().getColor(
				R.color.head_blue));
		activity.otherQuestionTab.setTextColor(activity.getResources()
				.getColor(R.color.deepgray));
		activity.myCollectionTab.setTextColor(activity.getResources().getColor(
				R.color.deepgray));
		activity.toQuestionTab.setTextColor(activity.getResources().getColor(
				R.color.deepgray));

		activity.myQuestionIcon.setVisibility(View.VISIBLE);
		activity.otherQuestionIcon.setVisibility(View.GONE);
		activity.myCollectionIcon.setVisibility(View.GONE);
		activity.toQuestionIcon.setVisibility(View.GONE);
		activity.putQuestionLayout.setVisibility(View.GONE);
	}
}
