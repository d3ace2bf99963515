package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {
	final CoursewareActivity activity;

	ModeTwoClickListener(CoursewareActivity coursewareactivity) {
		super();
		this.activity = coursewareactivity;
		
	}

	@Override
	public void onClick(View v) {
		activity.currentMode = 2;
		activity.switchMode(activity.currentMode);
	}
}
