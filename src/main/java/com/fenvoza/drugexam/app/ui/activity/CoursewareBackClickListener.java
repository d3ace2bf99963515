/*
 * Back button for the courseware screen: while the hide-materials view is visible a press hides
 * the materials, and otherwise it finishes the activity.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class CoursewareBackClickListener implements View.OnClickListener {
	final CoursewareActivity activity;

	CoursewareBackClickListener(CoursewareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.findViewById(R.id.class_list_hide_materials_view).getVisibility() == View.VISIBLE) {
			activity.hideMaterials();
		} else {
			activity.finish();
		}
	}
}
