package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.drugexam.app.AppContext;

/**
 * Runnable that, once the activity has an adapter, sets AppContext.userName to a fixed tag and
 * tells the adapter its data changed.
 */
class StartExamRefreshRunnable implements Runnable {
    final StartExamActivity activity;

	StartExamRefreshRunnable( StartExamActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
        if (this.activity.adapter != null) {
			AppContext.userName = "StartExamActivity";
            this.activity.adapter.notifyDataSetChanged();
		}
	}
}
