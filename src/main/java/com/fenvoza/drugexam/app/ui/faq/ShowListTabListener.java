/*
 * Switches to the own-questions tab: it shows myQuestionList, sets listMode to 0, highlights this
 * tab and hides the form. My questions are reloaded from page 0 only when shouldReloadMine is set,
 * and the flag is cleared afterwards.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

class ShowListTabListener implements View.OnClickListener {
    final FaqQuestionFragment outer;

    ShowListTabListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.myQuestionList.setVisibility(View.VISIBLE);
        outer.otherQuestionList.setVisibility(View.GONE);
        outer.collectionList.setVisibility(View.GONE);
        // When the flag is not set, the list keeps its current rows and page, so switching to this
        // tab sends no request.
        if (outer.shouldReloadMine) {
            outer.myQuestionPage = 0;
            outer.myQuestions = new DataTable();
            outer.maskView.setVisibility(View.VISIBLE);
            outer.startLoadMyQuestions();
            outer.shouldReloadMine = false;
        }

        FaqQuestionFragment.listMode = 0;

        outer.myQuestionTab.setTextColor(outer.getResources().getColor(R.color.head_blue));
        outer.otherQuestionTab.setTextColor(outer.getResources().getColor(R.color.deepgray));
        outer.collectionTab.setTextColor(outer.getResources().getColor(R.color.deepgray));
        outer.askTab.setTextColor(outer.getResources().getColor(R.color.deepgray));

        outer.myQuestionIcon.setVisibility(View.VISIBLE);
        outer.otherQuestionIcon.setVisibility(View.GONE);
        outer.collectionIcon.setVisibility(View.GONE);
        outer.askIcon.setVisibility(View.GONE);

        outer.putQuestionLayout.setVisibility(View.GONE);
    }
}
