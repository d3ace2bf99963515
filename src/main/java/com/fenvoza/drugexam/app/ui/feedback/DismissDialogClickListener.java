/*
 * Closes the dialog it was built with; showNoPurchaseDialog attaches it to the right-hand cancel
 * button, and on click only the dialog is touched.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;
	private final Dialog dialog;

	DismissDialogClickListener(HomeFragment homeFragment,
			Dialog noPurchaseDialog) {
		this.homeFragment = homeFragment;
		this.dialog = noPurchaseDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
