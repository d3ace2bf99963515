/*
 * Click handler that dismisses whichever dialog the activity's dialog field holds at the time of
 * the click.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

/** dialog dissmiss Listener **/
class ExamDismissListener implements OnClickListener{

	final V2TodayTaskListActivity activity;
	ExamDismissListener(V2TodayTaskListActivity activity) {
		
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.dialog.dismiss();
	}

}
