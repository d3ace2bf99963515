/*
 * Delayed start-up step for the public-message fragment. It loads data, then creates the handlers,
 * then binds the listeners, in that order.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class PublicMessageInitTask implements Runnable {
	final PublicMessageFragment fragment;

	PublicMessageInitTask(PublicMessageFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		this.fragment.loadData();
		this.fragment.initHandlers();
		this.fragment.bindListeners();
	}
}
