/*
 * Closes the schedule screen's protocol prompt when its close button is clicked; the owning item
 * listener is only stored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener{
	final CoachClassScheduleItemClickListener owner;
	DismissDialogClickListener(CoachClassScheduleItemClickListener owner,Dialog dialog){
		this.owner=owner;
		this.dialog=dialog;
	}
	private final Dialog dialog;
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
