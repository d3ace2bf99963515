/*
 * Refresh callback that resets the other-questions page counter to 0, then starts the subject load
 * on the owning fragment.
 */
package com.fenvoza.drugexam.app.ui.faq;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;

class PullUpRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener {
    final FaqQuestionFragment owner;

    PullUpRefreshListener(FaqQuestionFragment faqQuestionFragment) {
        owner = faqQuestionFragment;

    }

    @Override
    public void onRefresh() {
        owner.otherQuestionPage = 0;
        owner.startLoadSubjects();
    }

}
