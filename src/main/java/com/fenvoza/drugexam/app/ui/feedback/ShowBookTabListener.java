package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.R;

/**
 * Shows the list for listType 0. The static listType is set before loadMyQuestions, so the
 * handler's later setData uses the new type. Visibility 0 is View.VISIBLE and 8 is View.GONE.
 */
class ShowBookTabListener implements android.view.View.OnClickListener {

    final BookQuestionFragment fragment;

    ShowBookTabListener(BookQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.maskView.setVisibility(0);
        BookQuestionFragment.listType = 0;
        fragment.loadMyQuestions();
        fragment.myQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.head_blue));
        fragment.otherQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myCollectionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.toQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myQuestionIcon.setVisibility(0);
        fragment.otherQuestionIcon.setVisibility(8);
        fragment.myCollectionIcon.setVisibility(8);
        fragment.toQuestionIcon.setVisibility(8);
        fragment.questionList.setVisibility(0);
        fragment.putQuestionPanel.setVisibility(8);
        fragment.headRightText.setVisibility(8);
    }
}
