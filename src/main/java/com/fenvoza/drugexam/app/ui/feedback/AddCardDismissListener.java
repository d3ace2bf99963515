/*
 * Closes the add-card confirmation dialog when its cancel button is tapped. No request is sent,
 * and the typed card number and password stay in the fields.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class AddCardDismissListener implements View.OnClickListener {
	final ZKUserMyZKFragment zkUserMyZKFragment;
	private final Dialog dialog;

	AddCardDismissListener(ZKUserMyZKFragment zkUserMyZKFragment, Dialog dialog) {
		this.zkUserMyZKFragment = zkUserMyZKFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
