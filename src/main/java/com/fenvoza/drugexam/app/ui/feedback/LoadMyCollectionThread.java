/*
 * Runs requestMyCollection on its own thread; the results reach the fragment's messageHandler.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class LoadMyCollectionThread extends Thread {
	final BookQuestionFragment fragment;

	LoadMyCollectionThread(BookQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.requestMyCollection();
	}
};
