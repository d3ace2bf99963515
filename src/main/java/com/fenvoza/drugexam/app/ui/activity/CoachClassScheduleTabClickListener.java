/*
 * Click handler that makes CoachClassScheduleActivity switch to tab index 0 on every click,
 * whatever view was tapped.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class CoachClassScheduleTabClickListener implements View.OnClickListener {
    final CoachClassScheduleActivity activity;

	CoachClassScheduleTabClickListener( CoachClassScheduleActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.switchTab(0);
	}
}
