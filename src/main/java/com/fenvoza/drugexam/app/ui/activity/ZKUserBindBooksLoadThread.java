package com.fenvoza.drugexam.app.ui.activity;

/**
 * Background thread that calls the activity's requestBookPage off the UI thread.
 */
class ZKUserBindBooksLoadThread extends Thread {
    final ZKUserBindBooksActivity activity;

	ZKUserBindBooksLoadThread( ZKUserBindBooksActivity activity) {
        this.activity = activity;
	}
	
	@Override
	public void run() {
        this.activity.requestBookPage();
	}
}
