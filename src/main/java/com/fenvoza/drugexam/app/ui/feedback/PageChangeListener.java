/*
 * Links the banner pager of HomeFragment's AdListTask to the owning fragment: it records the page
 * that was shown and pauses the auto-scroll timer while the user drags.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import com.fenvoza.drugexam.app.ui.feedback.HomeFragment.AdListTask;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final AdListTask owner;

	PageChangeListener(AdListTask adListTask) {
		owner = adListTask;
	}

	@Override
	public void onPageSelected(int arg0) {
		owner.outer.bannerIndex = arg0;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// 0 is ViewPager's idle state and 1 its dragging state. Once the pager settles with no
		// timer running, the indicator is updated and the timer restarted. Touching the pager
		// stops a running timer.
		if ((arg0 == 0) && (!owner.outer.bannerRunning)) {
			owner.outer.updateBannerIndicator();
			owner.outer.startBannerTimer();
		} else if ((arg0 == 1) && (owner.outer.bannerRunning)) {
			owner.outer.stopBannerTimer();
		}
	}
}
