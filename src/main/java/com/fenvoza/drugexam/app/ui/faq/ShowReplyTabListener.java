/*
 * Switches to the ask-a-question tab: it highlights this tab's text and icon, shows
 * putQuestionLayout, hides all three lists and calls startLoadMyCollections on every tap. listMode
 * is left unchanged, so it still holds the last list tab chosen.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class ShowReplyTabListener implements View.OnClickListener {
    /**
     * Named qf here; it holds the same fragment reference that the other listeners call outer.
     */
    final FaqQuestionFragment qf;

    ShowReplyTabListener(FaqQuestionFragment outer) {
        this.qf = outer;
    }

    @Override
    public void onClick(View v) {

        qf.askTab.setTextColor(qf.getResources().getColor(R.color.head_blue));
        qf.myQuestionTab.setTextColor(qf.getResources().getColor(R.color.deepgray));
        qf.collectionTab.setTextColor(qf.getResources().getColor(R.color.deepgray));
        qf.otherQuestionTab.setTextColor(qf.getResources().getColor(R.color.deepgray));
        qf.myQuestionIcon.setVisibility(View.GONE);
        qf.askIcon.setVisibility(View.VISIBLE);
        qf.collectionIcon.setVisibility(View.GONE);
        qf.otherQuestionIcon.setVisibility(View.GONE);
        qf.putQuestionLayout.setVisibility(View.VISIBLE);
        // The question form shows in place of the three lists.
        qf.myQuestionList.setVisibility(View.GONE);
        qf.otherQuestionList.setVisibility(View.GONE);
        qf.collectionList.setVisibility(View.GONE);
        qf.startLoadMyCollections();
    }
}
