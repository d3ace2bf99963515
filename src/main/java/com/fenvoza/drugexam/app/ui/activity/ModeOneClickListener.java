/*
 * Click listener that sets the courseware activity's current mode to 1 and calls switchMode with
 * it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener {


	final CoursewareActivity activity;

	ModeOneClickListener(CoursewareActivity activity) {
		super();
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {
		activity.currentMode = 1;
		activity.switchMode(activity.currentMode);
	}
}
