/*
 * Every click on an attached view switches the schedule activity to tab index 1, whichever view
 * was clicked.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/** 各个TAB的点击效果
 *
 */
class CoachScheduleClickListener implements View.OnClickListener {
	final  CoachClassScheduleActivity activity;

	CoachScheduleClickListener(CoachClassScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.switchTab(1);
	}

}
