/*
 * Button handler whose only effect is dismissing the dialog currently held in the PopupHelper's
 * dialog field.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {

	final PopupHelper adapter;

	CloseDialogListener(PopupHelper adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
	}
}
