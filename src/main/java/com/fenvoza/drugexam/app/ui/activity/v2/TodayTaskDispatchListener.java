/*
 * Click handler that dismisses the activity's current dialog first and then passes the activity to
 * ExamController.showSubmitDialog.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.util.ExamController;

class TodayTaskDispatchListener implements OnClickListener {
	final V2TodayTaskListActivity activity;

	TodayTaskDispatchListener(V2TodayTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		ExamController.showSubmitDialog(activity);
	}
}
