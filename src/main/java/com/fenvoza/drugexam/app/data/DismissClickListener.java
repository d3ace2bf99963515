/*
 * Closes the dialog given at construction whenever the view it is attached to is clicked.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
