/*
 * Handles a click on the third tab: it shows the loading mask, loads the list keyed by titleData
 * row 2 and selects tab 3.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class FreePlayChildThirdTabListener implements View.OnClickListener {
    final FreePlayChildActivity activity;

    FreePlayChildThirdTabListener(FreePlayChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.maskView.setVisibility(View.VISIBLE);
        activity.loadAuditionList(activity.titleData.getString(2, "key"));
        activity.selectTab(3);
    }
}
