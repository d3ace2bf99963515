/*
 * Delayed task posted from onResume that starts the protocol fetch thread once
 * AppContext.requestTimeout has passed.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class ProtocolLoadRunnable implements Runnable {
	final MyProtocolFragment fragment;

	ProtocolLoadRunnable(MyProtocolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.startLoad();
	}
}
