/*
 * Switches to the other-questions tab: it shows otherQuestionList, sets listMode to 1, highlights
 * this tab and hides the form. Unlike the other list tabs, it always discards the loaded rows and
 * starts over by loading subjects.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

class ShowQuestionTabListener implements View.OnClickListener {
    final FaqQuestionFragment outer;

    ShowQuestionTabListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.myQuestionList.setVisibility(View.GONE);
        outer.otherQuestionList.setVisibility(View.VISIBLE);
        outer.collectionList.setVisibility(View.GONE);

        // The reset happens on every tap, so coming back to this tab always begins again at page 0
        // with an empty table.
        outer.otherQuestionPage = 0;
        outer.otherQuestions = new DataTable();

        FaqQuestionFragment.listMode = 1;

        outer.otherQuestionTab.setTextColor(outer.getResources().getColor(R.color.head_blue));
        outer.myQuestionTab.setTextColor(outer.getResources().getColor(R.color.deepgray));
        outer.collectionTab.setTextColor(outer.getResources().getColor(R.color.deepgray));
        outer.askTab.setTextColor(outer.getResources().getColor(R.color.deepgray));

        outer.myQuestionIcon.setVisibility(View.GONE);
        outer.otherQuestionIcon.setVisibility(View.VISIBLE);
        outer.collectionIcon.setVisibility(View.GONE);
        outer.askIcon.setVisibility(View.GONE);

        outer.putQuestionLayout.setVisibility(View.GONE);

        // The mask is shown before startLoadSubjects is called, so it covers the list from the
        // first moment of the load.
        outer.maskView.setVisibility(View.VISIBLE);
        outer.startLoadSubjects();
    }
}
