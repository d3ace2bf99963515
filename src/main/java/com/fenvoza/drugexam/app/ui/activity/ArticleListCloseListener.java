/*
 * Click listener that closes the owning ArticleListActivity by calling finish on it when the
 * attached view is clicked.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ArticleListCloseListener
    implements android.view.View.OnClickListener {

    ArticleListCloseListener(ArticleListActivity activity) {
        super();
        this.activity = activity;
    }

    final ArticleListActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
