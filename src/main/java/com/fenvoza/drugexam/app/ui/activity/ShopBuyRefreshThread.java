/*
 * Thread whose run calls sendPayCallback on the ShopBuyActivity it was built with.
 */
package com.fenvoza.drugexam.app.ui.activity;

class ShopBuyRefreshThread extends Thread {

	ShopBuyRefreshThread(ShopBuyActivity shopActivity) {
		activity = shopActivity;
	}

	@Override
	public void run() {
		activity.sendPayCallback();
	}

	final ShopBuyActivity activity;
}
