/*
 * Runs on the Timer thread at each banner period, posting a tick to the fragment's handler and
 * then advancing the shared bannerIndex counter.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {
	final HomeFragment homeFragment;

	BannerTimerTask(HomeFragment homeFragment) {
		super();
		this.homeFragment = homeFragment;
	}

	@Override
	public void run() {
		homeFragment.bannerTickHandler.sendEmptyMessage(0);
		++(homeFragment.bannerIndex);
	}
}
