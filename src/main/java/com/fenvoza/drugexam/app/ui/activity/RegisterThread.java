/*
 * Runs RegisterActivity.register on a new thread so that the network call stays off the UI thread;
 * each start is a separate attempt.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * Sends the registration off the main thread; RegisterActivity.register reports to RegisterHandler.
 */
class RegisterThread extends Thread {
	final RegisterActivity activity;

	RegisterThread(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.register();
	}
}
