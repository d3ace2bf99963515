/*
 * Thread whose run calls requestDetail on the ShopDetailActivity it was built with.
 */
package com.fenvoza.drugexam.app.ui.activity;

class ShopDetailLoadThread extends Thread {

	ShopDetailLoadThread(ShopDetailActivity shopDetailActivity) {
		activity = shopDetailActivity;
	}

	@Override
	public void run() {
		activity.requestDetail();
	}

	final ShopDetailActivity activity;
}
