/*
 * Click handler that selects tab 1. It sets currentTab and the refresh flags, then asks the
 * activity to switch to that tab, mark the video icon as selected and recolour the tabs for tab 1.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class SwitchTabClickListener implements View.OnClickListener {
    final V2CourseWareListActivity activity;

    SwitchTabClickListener(V2CourseWareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentTab = 1;
        activity.rebuildAdapter = true;
        activity.showNoMoreToast = false;
        activity.switchTab(activity.currentTab);
        activity.selectTab(activity.videoIcon);
        activity.updateTabColors(1);
    }
}
