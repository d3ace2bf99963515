/*
 * Switches the courseware screen to tab 4, the note tab: it sets rebuildAdapter, clears
 * showNoMoreToast, then switches, highlights the note icon and recolors the tabs.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/**
 * 笔记监听事件
 */
class CourseWareTypeFourClickListener implements View.OnClickListener {
	final V2CourseWareListActivity activity;
	CourseWareTypeFourClickListener(V2CourseWareListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.currentTab = 4;
		activity.rebuildAdapter = true;
		activity.showNoMoreToast = false;
		activity.switchTab(activity.currentTab);
		activity.selectTab(activity.noteIcon);
		activity.updateTabColors(4);
		
	}
}
