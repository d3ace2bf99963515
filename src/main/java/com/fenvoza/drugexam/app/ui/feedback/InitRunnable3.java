/*
 * Performs the fragment's delayed setup; initHandler runs first because initData gives
 * messageHandler to the adapter.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class InitRunnable3 implements Runnable {
	final BookQuestionFragment fragment;

	InitRunnable3(BookQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.initHandler();
		fragment.initData();
		fragment.initListeners();

	}
};
