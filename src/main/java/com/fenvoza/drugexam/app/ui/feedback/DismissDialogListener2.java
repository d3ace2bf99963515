/*
 * Cancel action for a BookCorrigendumFragment dialog; it only closes the dialog and leaves the
 * fragment's records untouched.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
	final BookCorrigendumFragment fragment;
	private final Dialog dialog;

	DismissDialogListener2(BookCorrigendumFragment bookCorrigendumFragment,
			Dialog dialog) {
		this.fragment = bookCorrigendumFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
