/*
 * Pull-to-refresh handler for the collections list: it rewinds the collection page counter to 0
 * and then restarts the load chain from the exam types.
 */
package com.fenvoza.drugexam.app.ui.faq;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;

class CollectionRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener {
    final FaqQuestionFragment outer;

    CollectionRefreshListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onRefresh() {
        outer.collectionPage = 0;
        outer.startLoadExamTypes();
    }
}
