/*
 * Only dismisses the chooser: the button index is ignored and no login state changes.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.DialogInterface;

/**
 * Cancel button of the saved-account chooser.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	CancelDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
