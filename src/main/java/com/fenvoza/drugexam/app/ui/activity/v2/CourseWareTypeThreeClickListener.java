/*
 * Switches the courseware screen to tab 3, the handout tab: it sets rebuildAdapter, clears
 * showNoMoreToast, then switches, highlights the handout icon and recolors the tabs.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/**
 * 讲义监听事件
 */
class CourseWareTypeThreeClickListener implements View.OnClickListener {
	final V2CourseWareListActivity activity;
	CourseWareTypeThreeClickListener(V2CourseWareListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.currentTab = 3;
		activity.rebuildAdapter = true;
		activity.showNoMoreToast = false;
		activity.switchTab(activity.currentTab);
		activity.selectTab(activity.handoutIcon);
		activity.updateTabColors(3);
		
	}

}
