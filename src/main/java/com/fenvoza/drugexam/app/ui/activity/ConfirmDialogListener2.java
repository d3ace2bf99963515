/*
 * Ties one dialog to MakeMyErrPaperAvtivity so a single click can both close the dialog and end
 * the screen; both references are fixed at construction.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * "进入列表" of the paper-made dialog: back to the wrong-question screen with result code 20, which
 * opens its paper tab.
 */
class ConfirmDialogListener2 implements View.OnClickListener {
	private final MakeMyErrPaperAvtivity activity;
	private final Dialog dialog;

	ConfirmDialogListener2(MakeMyErrPaperAvtivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before finish so its window is not left attached to a finishing
		// activity.
		dialog.dismiss();
		// setResult has to come before finish, otherwise the caller would not receive code 20.
		activity.setResult(20);
		activity.finish();
	}
}
