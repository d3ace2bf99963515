/*
 * Tab handler that switches to the collection list: it sets adapterMode to 2 first, shows that
 * list, hides the others and the question form, and highlights the third tab.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

class FaqTab2ClickListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqTab2ClickListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		FAQQuestionActivity.adapterMode = 2;
		activity.myQuestionListView.setVisibility(View.GONE);
		activity.otherQuestionListView.setVisibility(View.GONE);
		activity.collectionListView.setVisibility(View.VISIBLE);
		activity.toQuestionTab.setTextColor(activity.getResources().getColor(
				R.color.deepgray));
		activity.myQuestionTab.setTextColor(activity.getResources().getColor(
				R.color.deepgray));
		activity.myCollectionTab.setTextColor(activity.getResources().getColor(
				R.color.head_blue));
		activity.otherQuestionTab.setTextColor(activity.getResources().getColor(
				R.color.deepgray));

		activity.myQuestionIcon.setVisibility(View.GONE);
		activity.toQuestionIcon.setVisibility(View.GONE);
		activity.myCollectionIcon.setVisibility(View.VISIBLE);
		activity.otherQuestionIcon.setVisibility(View.GONE);
		activity.putQuestionLayout.setVisibility(View.GONE);
		// Reloads only while needRefreshOther is set: a new empty myCollectionList, page 0, the
		// overlay shown, then startLoadExamTypes; clearing the flag means later taps only switch
		// views until something sets it again.
		if (activity.needRefreshOther) {
			activity.myCollectionList = new DataTable();
			activity.collectionPage = 0;
			activity.overlayView.setVisibility(View.VISIBLE);

			activity.startLoadExamTypes();
			activity.needRefreshOther = false;
		}
	}

}
