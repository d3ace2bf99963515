/*
 * Cancel button of the bind-books prompt from showBindDialog. It closes the prompt without
 * binding, so the prompt appears again on the next card-list load while the flag stays "N".
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class NoPurchaseDismissListener implements View.OnClickListener {
	final ZKUserMyZKFragment fragment;
	private final Dialog dialog;

	NoPurchaseDismissListener(ZKUserMyZKFragment paramZKUserMyZKFragment,
			Dialog paramDialog) {
		fragment = paramZKUserMyZKFragment;
		dialog = paramDialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
