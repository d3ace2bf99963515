/*
 * Item click handler for the today-task list. It reads the tapped row from activity.taskList,
 * copies its ids into the activity's fields, then either loads video points for a course or opens
 * the paper dialog. The CONTENTTYPE value of the row decides which path runs.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class TaskItemClickListener implements OnItemClickListener{

	final V2TodayTaskListActivity activity;
	TaskItemClickListener(V2TodayTaskListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of data rows, so position 1 reads row 0. Only a CONTENTTYPE
		// of exactly "0" takes the course path; any other value, including null, takes the paper
		// path.
		if ("0".equals(activity.taskList.getDataRow(position - 1).getString(
				"CONTENTTYPE"))) {
			activity.courseId = activity.taskList.getDataRow(position - 1).getString(
					"CONTENTID");
			activity.paperId = activity.taskList.getDataRow(position - 1).getString("PAPERID");
			activity.isFree = activity.taskList.getDataRow(position - 1).getString("IsFree");

			// Only courseId goes to loadVideoPoints, with fixed remaining arguments; paperId and
			// isFree stay set on the activity.
			activity.loadVideoPoints(activity.username, activity.courseId,
					"0", "", "0");

		} else {
			activity.courseId = activity.taskList.getDataRow(position - 1).getString(
					"CONTENTID");
			activity.paperId = activity.taskList.getDataRow(position - 1).getString(
					"PAPERID");
			activity.selectedPaperId = activity.taskList
					.getDataRow(position - 1).getString("CONTENTTYPE");
			activity.selectedPaperType = activity.taskList
					.getDataRow(position - 1).getString("FREEPAPERID");
			activity.isFree = activity.taskList.getDataRow(
					position - 1).getString("IsFree");

			activity.showPaperDialog(activity.courseId, activity.paperId,
					activity.selectedPaperType, activity.selectedPaperId,
					activity.selectedPaperId, activity.isFree);

		}
	}

}
