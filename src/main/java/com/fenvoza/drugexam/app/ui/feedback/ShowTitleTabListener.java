package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.R;

/**
 * Shows the list for listType 2 with the collection icon. listType is set before loadMyCollection.
 * The mask stays visible until the handler sets it to 8 (View.GONE).
 */
class ShowTitleTabListener implements android.view.View.OnClickListener {

    final BookQuestionFragment fragment;

    ShowTitleTabListener(BookQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.maskView.setVisibility(0);
        BookQuestionFragment.listType = 2;
        fragment.toQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.head_blue));
        fragment.myCollectionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.otherQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myQuestionIcon.setVisibility(8);
        fragment.toQuestionIcon.setVisibility(8);
        fragment.myCollectionIcon.setVisibility(0);
        fragment.otherQuestionIcon.setVisibility(8);
        fragment.putQuestionPanel.setVisibility(8);
        fragment.questionList.setVisibility(0);
        fragment.headRightText.setVisibility(8);
        fragment.loadMyCollection();
    }
}
