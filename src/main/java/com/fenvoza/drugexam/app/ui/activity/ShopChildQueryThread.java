/*
 * Thread that, when run, calls requestGuide on the given ShopChildActivity with the pid fixed at
 * construction.
 */
package com.fenvoza.drugexam.app.ui.activity;

class ShopChildQueryThread extends Thread {

	ShopChildQueryThread(ShopChildActivity shopChildActivity, String pid) {
		activity = shopChildActivity;
		this.pid = pid;
	}

	@Override
	public void run() {
		activity.requestGuide(pid);
	}

	final ShopChildActivity activity;
	private final String pid;
}
