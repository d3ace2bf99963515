/*
 * Click handler for the second tab; it calls switchTab(1), the counterpart of the first tab
 * listener's index 0.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class CoachClassSecondTabListener implements View.OnClickListener {

    final V2CoachClassScheduleActivity activity;

    CoachClassSecondTabListener(V2CoachClassScheduleActivity v2CoachClassScheduleActivity) {
        activity = v2CoachClassScheduleActivity;
    }

    @Override
    public void onClick(View view) {
        activity.switchTab(1);
    }
}
