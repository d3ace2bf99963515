/*
 * Click handler that closes its owning CoachClassScheduleActivity by calling finish on every
 * click, whatever view was tapped.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class CoachClassScheduleFinishClickListener implements View.OnClickListener {
    final CoachClassScheduleActivity activity;

	CoachClassScheduleFinishClickListener( CoachClassScheduleActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.finish();
	}
}
