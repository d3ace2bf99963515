/*
 * Click handler that only closes the dialog currently held by the activity's dialog field.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

class TodayTaskDismissListener implements OnClickListener {
	final V2TodayTaskListActivity activity;

	TodayTaskDismissListener(V2TodayTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
