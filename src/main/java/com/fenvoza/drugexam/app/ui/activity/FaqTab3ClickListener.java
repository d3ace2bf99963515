/*
 * Tab handler for asking a question: it highlights the fourth tab, hides all three lists, shows
 * the question form and then calls startLoadMyCollection.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class FaqTab3ClickListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqTab3ClickListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.toQuestionTab.setTextColor(activity.getResources().getColor(
				R.color.head_blue));
		activity.myQuestionTab.setTextColor(activity.getResources().getColor(
				R.color.deepgray));
		activity.myCollectionTab.setTextColor(activity.getResources().getColor(
				R.color.deepgray));
		activity.otherQuestionTab.setTextColor(activity.getResources()
				.getColor(R.color.deepgray));

		activity.myQuestionIcon.setVisibility(View.GONE);
		activity.toQuestionIcon.setVisibility(View.VISIBLE);
		activity.myCollectionIcon.setVisibility(View.GONE);
		activity.otherQuestionIcon.setVisibility(View.GONE);
		// Shows the question form in place of the three lists.
		activity.putQuestionLayout.setVisibility(View.VISIBLE);
		activity.myQuestionListView.setVisibility(View.GONE);
		activity.otherQuestionListView.setVisibility(View.GONE);
		activity.collectionListView.setVisibility(View.GONE);

		// Called on every tap, with no refresh flag and no overlay, unlike the list tabs;
		// adapterMode keeps whatever value the previous tab set.
		activity.startLoadMyCollection();
	}
}
