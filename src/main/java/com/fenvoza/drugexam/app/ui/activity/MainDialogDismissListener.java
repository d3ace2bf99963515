/*
 * Dialog button handler for the main activity that only dismisses the dialog, leaving the activity
 * running.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class MainDialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	final DrugexamMainActivity activity;

	MainDialogDismissListener(DrugexamMainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
