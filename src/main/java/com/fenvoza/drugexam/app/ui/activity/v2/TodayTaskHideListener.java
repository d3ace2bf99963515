/*
 * Click handler that dismisses whichever dialog the activity's dialog field holds when clicked.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

class TodayTaskHideListener implements OnClickListener {
	final V2TodayTaskListActivity activity;

	TodayTaskHideListener(V2TodayTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
