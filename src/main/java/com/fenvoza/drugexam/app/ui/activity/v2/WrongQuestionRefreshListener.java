/*
 * On pull-down, resets the activity's pageIndex to 0 and then restarts the wrong-question load, so
 * loading starts over from the reset page counter.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;

class WrongQuestionRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener {
    final V2MyWrongQuestionActivity activity;

    WrongQuestionRefreshListener(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 0;
        activity.startLoadWrongQuestions();
    }

}
