/*
 * Click listener that opens the question form. It highlights toQuestionTab and its icon, shows
 * putQuestionPanel and headRightText, hides questionList, and calls collectQuestion.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class ShowPutTabListener implements android.view.View.OnClickListener {

    final BookQuestionFragment fragment;

    ShowPutTabListener(BookQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Unlike the list tabs, it neither shows the mask nor changes listType, so the static
        // listType keeps the value set by the last list tab.
        fragment.toQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.head_blue));
        fragment.myQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myCollectionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.otherQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myQuestionIcon.setVisibility(View.GONE);
        fragment.toQuestionIcon.setVisibility(View.VISIBLE);
        fragment.myCollectionIcon.setVisibility(View.GONE);
        fragment.otherQuestionIcon.setVisibility(View.GONE);
        fragment.putQuestionPanel.setVisibility(View.VISIBLE);
        fragment.questionList.setVisibility(View.GONE);
        fragment.headRightText.setVisibility(View.VISIBLE);
        fragment.collectQuestion();
    }
}
