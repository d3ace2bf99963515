/*
 * Thread whose run calls loadCoachTypes on the ShopChildActivity it was built with.
 */
package com.fenvoza.drugexam.app.ui.activity;

class ShopChildLoadThread extends Thread {

	ShopChildLoadThread(ShopChildActivity shopChildActivity) {
		activity = shopChildActivity;
	}

	@Override
	public void run() {
		activity.loadCoachTypes();
	}

	final ShopChildActivity activity;
}
