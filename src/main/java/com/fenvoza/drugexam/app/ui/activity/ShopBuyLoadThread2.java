/*
 * Thread whose run calls requestClickBuy on the ShopBuyActivity given at construction.
 */
package com.fenvoza.drugexam.app.ui.activity;

class ShopBuyLoadThread2 extends Thread {

	ShopBuyLoadThread2(ShopBuyActivity shopActivity) {
		activity = shopActivity;
	}

	@Override
	public void run() {
		activity.requestClickBuy();
	}

	final ShopBuyActivity activity;
}
