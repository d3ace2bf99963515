/*
 * Runs PaperListLoader.loadErrorPaperList off the UI thread with the fragment's activity, username
 * and syncHandler. syncHandler must already be set when start is called.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import com.fenvoza.drugexam.app.data.PaperListLoader;

class WrongPaperSyncThread extends Thread {
	final WrongPaperFragment fragment;

	WrongPaperSyncThread(WrongPaperFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		PaperListLoader.loadErrorPaperList(this.fragment.getActivity(),
				this.fragment.username, this.fragment.syncHandler);
	}
}
