/*
 * Switches the courseware screen to tab 2, the practice tab: it sets rebuildAdapter, clears
 * showNoMoreToast, then switches, highlights the practice icon and recolors the tabs.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/**
 * 练习监听事件
 */
class CourseWareTypeTwoClickListener implements View.OnClickListener{
	final V2CourseWareListActivity activity;
	CourseWareTypeTwoClickListener(V2CourseWareListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
				activity.currentTab = 2;
				activity.rebuildAdapter = true;
				activity.showNoMoreToast = false;
				activity.switchTab(activity.currentTab);
				activity.selectTab(activity.practiceIcon);
				activity.updateTabColors(2);
	}
}
