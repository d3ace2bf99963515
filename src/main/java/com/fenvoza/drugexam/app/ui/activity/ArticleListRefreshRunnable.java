/*
 * Refreshes whichever of the activity's two adapters exist, writing "ArticleListActivity" into the
 * shared AppContext.userName before each notify, so handlers that act only on their own name there
 * stop acting.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.drugexam.app.AppContext;

class ArticleListRefreshRunnable implements Runnable {

	ArticleListRefreshRunnable(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.wmAdapter != null) {
			AppContext.userName = "ArticleListActivity";
			activity.wmAdapter.notifyDataSetChanged();
		}
		if (activity.tcmAdapter != null) {
			AppContext.userName = "ArticleListActivity";
			activity.tcmAdapter.notifyDataSetChanged();
		}
	}

	final ArticleListActivity activity;
}
