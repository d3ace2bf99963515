/*
 * Click handler that starts MyAcademyActivity and then finishes the schedule activity, so the
 * schedule screen does not stay behind the new one.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.MyAcademyActivity;

class CoachClassMyAcademyListener implements View.OnClickListener {

	final V2CoachClassScheduleActivity activity;

	CoachClassMyAcademyListener(V2CoachClassScheduleActivity v2CoachClassScheduleActivity) {
		activity = v2CoachClassScheduleActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyAcademyActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
