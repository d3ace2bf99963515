/*
 * Refresh callback for the my-questions list: it resets that page counter to 0 and starts
 * reloading the owner's own questions.
 */
package com.fenvoza.drugexam.app.ui.faq;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;

class PullDownRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener {
    final FaqQuestionFragment owner;

    PullDownRefreshListener(FaqQuestionFragment faqQuestionFragment) {
        owner = faqQuestionFragment;

    }

    @Override
    public void onRefresh() {
        owner.myQuestionPage = 0;
        owner.startLoadMyQuestions();
    }

}
