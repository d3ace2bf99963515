/*
 * Pull-to-refresh handler for the paper list: non-online logins only call onRefreshComplete, while
 * an online login sets pageIndex to 0, shows maskView and fetches papers from the server.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.ConfigPrefs;

/**
 * 试卷列表下拉刷新
 */
class PaperRefreshListener implements ListViewWithHeadAndFoot.IListViewRefreshListener {
    private final V2MyPaperActivity activity;
    PaperRefreshListener(V2MyPaperActivity a) { activity = a; }

    @Override
    public void onRefresh() {
        if (!"online".equals(ConfigPrefs.getString2(activity, "logintype"))) {
            activity.paperListView.onRefreshComplete();
        } else {
            activity.pageIndex = 0;
            activity.maskView.setVisibility(View.VISIBLE);
            activity.loadPapersFromServer();
        }
    }
}
