/*
 * Closes only the dialog it was built with. The activity is held but never touched, so the
 * wrong-question paper screen keeps its inputs.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * "关闭" of the paper-made dialog: closes it and stays on the screen.
 */
class DismissDialogListener implements View.OnClickListener {
	final MakeMyErrPaperAvtivity activity;
	private final Dialog dialog;

	DismissDialogListener(MakeMyErrPaperAvtivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
