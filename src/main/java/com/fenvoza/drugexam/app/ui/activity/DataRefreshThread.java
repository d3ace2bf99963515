/*
 * Runs MakeMyErrPaperAvtivity.submitCreatePaper on its own thread so the network call stays off
 * the UI thread. A Thread can start only once, so each submission needs a new instance.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * Submits the paper to be made from wrong questions off the UI thread.
 */
class DataRefreshThread extends Thread {
	private final MakeMyErrPaperAvtivity activity;

	DataRefreshThread(MakeMyErrPaperAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.submitCreatePaper();
	}
}
