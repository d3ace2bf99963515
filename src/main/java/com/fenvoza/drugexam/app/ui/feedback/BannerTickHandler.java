/*
 * Receives each banner timer tick as a message and, on its looper's thread, refreshes the home
 * banner's indicator dots and current page.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;

class BannerTickHandler extends Handler {
	final HomeFragment homeFragment;

	BannerTickHandler(HomeFragment homeFragment) {
		super();
		this.homeFragment = homeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// 更新轮播图指示器
		homeFragment.updateBannerIndicator();
	}
}
