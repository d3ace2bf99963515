/*
 * Click handler that only dismisses the dialog currently held in the activity's dialog field.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

class TaskFinishListener implements OnClickListener{

	final V2TodayTaskListActivity activity;
	TaskFinishListener(V2TodayTaskListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
