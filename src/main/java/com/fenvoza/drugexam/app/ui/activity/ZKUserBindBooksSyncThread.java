package com.fenvoza.drugexam.app.ui.activity;

/**
 * Background thread that runs the activity's bindBook off the UI thread.
 */
class ZKUserBindBooksSyncThread extends Thread {
    final ZKUserBindBooksActivity activity;

	ZKUserBindBooksSyncThread( ZKUserBindBooksActivity activity) {
        this.activity = activity;
	}
	
	@Override
	public void run() {
        this.activity.bindBook();
	}
}
