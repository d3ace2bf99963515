/*
 * Timer task that posts message 1 to the downloading list activity's handler on each run; the run
 * happens on the timer's thread, and the handler delivers the message on its own looper.
 */
package com.fenvoza.drugexam.app.ui.activity;

import java.util.TimerTask;

class DownloadRefreshTask extends TimerTask {
	final DownloadingListActivity activity;

	DownloadRefreshTask(DownloadingListActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
