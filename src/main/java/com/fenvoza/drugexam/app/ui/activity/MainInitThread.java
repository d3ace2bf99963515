/*
 * Thread whose run calls fetchMessageCount, keeping that request off the caller's thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

class MainInitThread extends Thread {
	final DrugexamMainActivity activity;

	MainInitThread(DrugexamMainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.fetchMessageCount();
	}
}
