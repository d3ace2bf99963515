/*
 * Click listener that sets the courseware activity's current mode to 2 and calls switchMode with
 * it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {
	final CoursewareActivity activity;

	ModeTwoClickListener(CoursewareActivity activity) {
		super();
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {
		activity.currentMode = 2;
		activity.switchMode(activity.currentMode);
	}
}
