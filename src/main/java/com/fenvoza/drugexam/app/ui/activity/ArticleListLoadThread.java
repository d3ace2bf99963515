/*
 * Calls the activity's fetchArticles on a separate thread, so the article list loads off the
 * caller's thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 加载数据有关
 */
class ArticleListLoadThread extends Thread {
    final ArticleListActivity activity;
    ArticleListLoadThread(ArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchArticles();
    }
}
