/*
 * Opens the courseware list for a tapped child row of the course schedule. The group and child
 * names and ids are read from the activity's parallel lists at the same positions, the activity's
 * own headerTitle extra is passed along, and CoursewareActivity is started.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

/** 课程列表中某个课程点击效果(进入某个课程的课件列表)
 *
 */
class CoachCourseItemClickListener implements ExpandableListView.OnChildClickListener {
	final  CoachClassScheduleActivity activity;

	CoachCourseItemClickListener(CoachClassScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		String groupName = activity.groupNames.get(groupPosition);
		String childName = activity.childNames.get(groupPosition).get(childPosition);
		Intent intent = new Intent(activity, CoursewareActivity.class);
		intent.putExtra("headerTitle",
				activity.getIntent().getStringExtra("headerTitle"));
		intent.putExtra("groupName", groupName);
		intent.putExtra("childName", childName);
		intent.putExtra("FID", activity.courseId);
		intent.putExtra("CourseId", activity.groupIds.get(groupPosition));
		intent.putExtra("CatalogID",
				activity.childIds.get(groupPosition).get(childPosition));
		activity.startActivity(intent);
		// Returning true marks the child click as consumed.
		return true;
	}

}
