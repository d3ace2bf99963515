/*
 * Click listener for list type 1. It shows the mask and sets the static listType to 1. It
 * highlights otherQuestionTab and its icon, shows questionList, and hides the question panel and
 * headRightText.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class ShowPageTabListener implements android.view.View.OnClickListener {

    final BookQuestionFragment fragment;

    ShowPageTabListener(BookQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.maskView.setVisibility(View.VISIBLE);
        BookQuestionFragment.listType = 1;
        fragment.otherQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.head_blue));
        fragment.myQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myCollectionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.toQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myQuestionIcon.setVisibility(View.GONE);
        fragment.otherQuestionIcon.setVisibility(View.VISIBLE);
        fragment.myCollectionIcon.setVisibility(View.GONE);
        fragment.toQuestionIcon.setVisibility(View.GONE);
        fragment.questionList.setVisibility(View.VISIBLE);
        fragment.putQuestionPanel.setVisibility(View.GONE);
        fragment.headRightText.setVisibility(View.GONE);
        // loadExamTypes runs last, after listType is already 1, so any later rebind that reads the
        // static listType uses type 1.
        fragment.loadExamTypes();
    }
}
