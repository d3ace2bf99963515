/*
 * Closes the dialog passed to its constructor when clicked; the owning long-click listener is
 * stored alongside it.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener{
	final CourseWareLongClickListener owner;
	CancelDialogClickListener(CourseWareLongClickListener owner,Dialog dialog){
		this.owner=owner;
		this.dialog=dialog;
	}
	private final Dialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
