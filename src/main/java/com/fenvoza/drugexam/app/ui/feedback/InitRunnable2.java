/*
 * Delayed setup step for the fragment, posted from onCreateView.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class InitRunnable2 implements Runnable {
	private final ZKUserMyZKFragment zkUserMyZKFragment;

	InitRunnable2(ZKUserMyZKFragment zkUserMyZKFragment) {
		this.zkUserMyZKFragment = zkUserMyZKFragment;
	}

	@Override
	public void run() {
		// The handlers must exist before initData runs, because initData hands the result handler
		// to the card adapter.
		this.zkUserMyZKFragment.createHandler();
		this.zkUserMyZKFragment.bindListeners();
		this.zkUserMyZKFragment.initData();
	}
}
