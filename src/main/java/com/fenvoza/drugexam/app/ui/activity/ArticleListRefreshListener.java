/*
 * On pull-to-refresh, sets the page index back to 0 so loading restarts from the first page, shows
 * moreDialog again, and only then calls startLoading.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;

class ArticleListRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener {
    final ArticleListActivity articleListActivity;

    ArticleListRefreshListener(ArticleListActivity activity) {
        this.articleListActivity = activity;
    }

    public void onRefresh() {
        this.articleListActivity.wmPageIndex = 0;
        this.articleListActivity.moreDialog.setVisibility(View.VISIBLE);
        this.articleListActivity.startLoading();
    }
}
