/*
 * Click handler that selects the first tab of the coach class schedule screen by calling switchTab
 * with index 0.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class CoachClassFirstTabListener implements View.OnClickListener {

    final V2CoachClassScheduleActivity activity;

    CoachClassFirstTabListener(V2CoachClassScheduleActivity v2CoachClassScheduleActivity) {
        activity = v2CoachClassScheduleActivity;
    }

    @Override
    public void onClick(View view) {
        activity.switchTab(0);
    }
}
