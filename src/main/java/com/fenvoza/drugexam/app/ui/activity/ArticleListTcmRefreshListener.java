/*
 * Refresh for the second tab only: it resets tcmPageIndex, shows moreDialog and starts a load,
 * leaving the first tab's page index and data untouched.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;

/**
 * Pull-to-refresh of the second tab restarts it from page 0 and shows moreDialog before loading.
 */
class ArticleListTcmRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener {
    final ArticleListActivity articleListActivity;

    ArticleListTcmRefreshListener(ArticleListActivity activity) {
        this.articleListActivity = activity;
    }

    public void onRefresh() {
        this.articleListActivity.tcmPageIndex = 0;
        this.articleListActivity.moreDialog.setVisibility(View.VISIBLE);
        this.articleListActivity.startLoading();
    }
}
