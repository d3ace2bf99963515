/*
 * Runs the father screen's setup steps in a fixed order: initHandler, then initData, then
 * bindListeners.
 */
package com.fenvoza.drugexam.app.ui.activity;

class ShopFatherRefreshRunnable implements Runnable {

	ShopFatherRefreshRunnable(ShopFatherActivity shopFatherActivity) {
		activity = shopFatherActivity;
	}

	@Override
	public void run() {
		activity.initHandler();
		activity.initData();
		activity.bindListeners();
	}

	final ShopFatherActivity activity;
}
