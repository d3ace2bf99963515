package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.R;

/**
 * Shows the list for listType 1 and highlights the other-questions tab. listType is set first, and
 * loadExamTypes runs only after all view updates. The mask stays visible until the handler hides
 * it.
 */
class ShowPageTabListener implements android.view.View.OnClickListener {

    final BookQuestionFragment fragment;

    ShowPageTabListener(BookQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.maskView.setVisibility(0);
        BookQuestionFragment.listType = 1;
        fragment.otherQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.head_blue));
        fragment.myQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myCollectionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.toQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myQuestionIcon.setVisibility(8);
        fragment.otherQuestionIcon.setVisibility(0);
        fragment.myCollectionIcon.setVisibility(8);
        fragment.toQuestionIcon.setVisibility(8);
        fragment.questionList.setVisibility(0);
        fragment.putQuestionPanel.setVisibility(8);
        fragment.headRightText.setVisibility(8);
        fragment.loadExamTypes();
    }
}
