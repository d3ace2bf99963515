/*
 * Runs MyPaperFragment.fetchPaperPage on a new worker thread, away from the main thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class PaperLoadThread extends Thread {
	final MyPaperFragment fragment;

	PaperLoadThread(MyPaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.fetchPaperPage();
	}
}
