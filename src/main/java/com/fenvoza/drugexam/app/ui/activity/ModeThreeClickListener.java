/*
 * Click listener that sets the courseware activity's current mode to 3 and calls switchMode with
 * it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ModeThreeClickListener implements View.OnClickListener {
	final CoursewareActivity activity;

	ModeThreeClickListener(CoursewareActivity activity) {
		super();
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {
		activity.currentMode = 3;
		activity.switchMode(activity.currentMode);
	}
}
