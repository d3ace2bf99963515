/*
 * Handles a click on the second tab: it shows the loading mask, loads the list keyed by titleData
 * row 1 and selects tab 2.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class FreePlayChildSecondTabListener implements View.OnClickListener {
    final FreePlayChildActivity activity;

    FreePlayChildSecondTabListener(FreePlayChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.maskView.setVisibility(View.VISIBLE);
        activity.loadAuditionList(activity.titleData.getString(1, "key"));
        activity.selectTab(2);
    }
}
