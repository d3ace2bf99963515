/*
 * Handles a click on the first tab: it shows the loading mask, loads the list keyed by titleData
 * row 0, then marks tab 1 as selected.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class FreePlayChildFirstTabListener implements View.OnClickListener {
    final FreePlayChildActivity activity;

    FreePlayChildFirstTabListener(FreePlayChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.maskView.setVisibility(View.VISIBLE);
        activity.loadAuditionList(activity.titleData.getString(0, "key"));
        activity.selectTab(1);
    }
}
