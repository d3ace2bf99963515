/*
 * Click listener that only dismisses the dialog it was built with and touches no other state.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener2 implements View.OnClickListener {
	private final Dialog dialog;

	CloseDialogListener2(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
