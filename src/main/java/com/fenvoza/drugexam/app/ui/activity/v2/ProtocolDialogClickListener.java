/*
 * Handles the sign button of the schedule screen's protocol prompt: it dismisses the dialog first,
 * then starts the protocol activity from the owning listener's activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ProtocolDialogClickListener implements View.OnClickListener{
	final CoachClassScheduleItemClickListener owner;
	ProtocolDialogClickListener(CoachClassScheduleItemClickListener owner,Dialog dialog){
		this.owner=owner;
		this.dialog=dialog;
	}
	private final Dialog dialog;
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent protocol = new Intent(owner.activity,V2MyProtocolActivity.class);
		owner.activity.startActivity(protocol);
	}
}
