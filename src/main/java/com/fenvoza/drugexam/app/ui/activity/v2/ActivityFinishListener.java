/*
 * Click handler that closes the whole V2TodayTaskListActivity by calling its finish method, not
 * just a dialog.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

class ActivityFinishListener implements OnClickListener{

	final V2TodayTaskListActivity activity;
	ActivityFinishListener(V2TodayTaskListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
