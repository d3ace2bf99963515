/*
 * Thread whose run calls requestCatalog on the ShopFatherActivity it was built with.
 */
package com.fenvoza.drugexam.app.ui.activity;

class ShopFatherLoadThread extends Thread {

	ShopFatherLoadThread(ShopFatherActivity shopFatherActivity) {
		activity = shopFatherActivity;
	}

	@Override
	public void run() {
		activity.requestCatalog();
	}

	final ShopFatherActivity activity;
}
