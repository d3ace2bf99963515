/*
 * Delayed set-up for WrongPaperFragment. The handler is created first, so that the sync thread
 * started by loadData has syncHandler to post to.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class WrongPaperInitTask implements Runnable {
	final WrongPaperFragment fragment;

	WrongPaperInitTask(WrongPaperFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		this.fragment.initHandler();
		this.fragment.loadData();
		this.fragment.bindListeners();
	}
}
