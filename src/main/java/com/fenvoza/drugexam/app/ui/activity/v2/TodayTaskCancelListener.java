/*
 * Click handler that only dismisses the dialog currently stored in the activity's dialog field.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

class TodayTaskCancelListener implements OnClickListener {
	final V2TodayTaskListActivity activity;

	TodayTaskCancelListener(V2TodayTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
