/*
 * A pull-to-refresh resets pageIndex to 0 and starts the question load again from the beginning.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;

/**
 * 刷新监听
 *
 */

 class MyWrongQuestionRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener  {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionRefreshListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        activity.pageIndex = 0;
        activity.startQuestionLoad();
    }

}
