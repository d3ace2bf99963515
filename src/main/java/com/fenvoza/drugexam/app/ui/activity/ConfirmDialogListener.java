/*
 * Dialog button handler that dismisses the dialog and sets the owning CoursewareActivationTask's
 * cancelled flag to true; nothing here ever clears it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final CoursewareActivationTask owner;

	ConfirmDialogListener(CoursewareActivationTask coursewareActivationTask) {
		owner = coursewareActivationTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		owner.cancelled = true;
	}
}
