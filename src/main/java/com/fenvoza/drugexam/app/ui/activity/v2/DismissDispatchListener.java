/*
 * Click handler that closes the activity's current dialog and then passes the activity to
 * ExamController.showSubmitDialog, in that order.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.util.ExamController;

class DismissDispatchListener implements OnClickListener{

	final V2TodayTaskListActivity activity;
	DismissDispatchListener(V2TodayTaskListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		ExamController.showSubmitDialog(activity);
	}

}
