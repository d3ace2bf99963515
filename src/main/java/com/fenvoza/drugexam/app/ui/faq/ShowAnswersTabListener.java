/*
 * Switches the FAQ screen to the collection list tab. It sets the static listMode to 2, shows only
 * collectionList, highlights this tab's text and icon, and hides the question form. Data is
 * reloaded only when shouldReloadOther is set.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

class ShowAnswersTabListener implements View.OnClickListener {
    final FaqQuestionFragment outer;

    ShowAnswersTabListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // listMode is static, so its value is shared by every FaqQuestionFragment instance.
        FaqQuestionFragment.listMode = 2;
        outer.myQuestionList.setVisibility(View.GONE);
        outer.otherQuestionList.setVisibility(View.GONE);
        outer.collectionList.setVisibility(View.VISIBLE);

        outer.askTab.setTextColor(outer.getResources().getColor(R.color.deepgray));
        outer.myQuestionTab.setTextColor(outer.getResources().getColor(R.color.deepgray));
        outer.collectionTab.setTextColor(outer.getResources().getColor(R.color.head_blue));
        outer.otherQuestionTab.setTextColor(outer.getResources().getColor(R.color.deepgray));

        outer.myQuestionIcon.setVisibility(View.GONE);
        outer.askIcon.setVisibility(View.GONE);
        outer.collectionIcon.setVisibility(View.VISIBLE);
        outer.otherQuestionIcon.setVisibility(View.GONE);

        outer.putQuestionLayout.setVisibility(View.GONE);
        // The flag is cleared after the load starts, so later taps only switch views and do not
        // fetch again until something sets the flag.
        if (outer.shouldReloadOther) {
            // The table and page are reset before loading, so the fetch begins at page 0 with no
            // old rows.
            outer.collections = new DataTable();
            outer.collectionPage = 0;
            outer.maskView.setVisibility(View.VISIBLE);
            outer.startLoadExamTypes();
            outer.shouldReloadOther = false;
        }
    }
}
