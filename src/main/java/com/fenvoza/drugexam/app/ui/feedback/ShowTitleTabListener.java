/*
 * Click listener for list type 2. It shows the mask and sets listType to 2. It highlights
 * myCollectionTab and its icon, shows questionList, hides the question panel and headRightText,
 * and finally starts loadMyCollection.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class ShowTitleTabListener implements android.view.View.OnClickListener {

    final BookQuestionFragment fragment;

    ShowTitleTabListener(BookQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.maskView.setVisibility(View.VISIBLE);
        // listType is set before loadMyCollection starts, and CorrigendumHandler reads this static
        // field each time it rebinds, so type 2 applies to the next rebind.
        BookQuestionFragment.listType = 2;
        fragment.toQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myCollectionTab.setTextColor(fragment.getResources().getColor(
                R.color.head_blue));
        fragment.otherQuestionTab.setTextColor(fragment.getResources().getColor(
                R.color.deepgray));
        fragment.myQuestionIcon.setVisibility(View.GONE);
        fragment.toQuestionIcon.setVisibility(View.GONE);
        fragment.myCollectionIcon.setVisibility(View.VISIBLE);
        fragment.otherQuestionIcon.setVisibility(View.GONE);
        fragment.putQuestionPanel.setVisibility(View.GONE);
        fragment.questionList.setVisibility(View.VISIBLE);
        fragment.headRightText.setVisibility(View.GONE);
        fragment.loadMyCollection();
    }
}
