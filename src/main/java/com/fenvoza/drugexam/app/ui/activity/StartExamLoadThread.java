package com.fenvoza.drugexam.app.ui.activity;

/**
 * Background thread that calls the activity's requestPapers off the UI thread.
 */
class StartExamLoadThread extends Thread {
    final StartExamActivity activity;

	StartExamLoadThread( StartExamActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
        this.activity.requestPapers();
	}
}
