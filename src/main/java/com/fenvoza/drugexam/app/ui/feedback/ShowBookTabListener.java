/*
 * Click listener that switches BookQuestionFragment to list type 0. It shows the loading mask,
 * starts loadMyQuestions and highlights myQuestionTab in head_blue with the other three tabs in
 * deepgray. It also shows only myQuestionIcon and shows questionList while hiding the question
 * panel and headRightText.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.R;

/**
 * Shows the list for listType 0. The static listType is set before loadMyQuestions, so the
 * handler's later setData uses the new type.
 */
class ShowBookTabListener implements android.view.View.OnClickListener {

    final BookQuestionFragment fragment;

    ShowBookTabListener(BookQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The mask goes up first. In CorrigendumHandler, codes such as 0x1, 0x3 and 0x4 hide it
        // again, while 0x2 leaves it shown.
        fragment.maskView.setVisibility(View.VISIBLE);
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
        fragment.myQuestionIcon.setVisibility(View.VISIBLE);
        fragment.otherQuestionIcon.setVisibility(View.GONE);
        fragment.myCollectionIcon.setVisibility(View.GONE);
        fragment.toQuestionIcon.setVisibility(View.GONE);
        fragment.questionList.setVisibility(View.VISIBLE);
        fragment.putQuestionPanel.setVisibility(View.GONE);
        fragment.headRightText.setVisibility(View.GONE);
    }
}
