/*
 * Confirm button of the add-card dialog: it closes the dialog, covers the screen with the mask and
 * starts the add-card request thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class ConfirmAddCardListener implements View.OnClickListener {
	final ZKUserMyZKFragment fragment;
	private final Dialog dialog;

	ConfirmAddCardListener(ZKUserMyZKFragment paramZKUserMyZKFragment,
			Dialog paramDialog) {
		fragment = paramZKUserMyZKFragment;
		dialog = paramDialog;
	}

	@Override
	public void onClick(View v) {
		// 确认添加赠卡
		dialog.dismiss();
		// The mask stays up until MyCardHandler handles the reply to this request.
		fragment.maskView.setVisibility(View.VISIBLE);
		fragment.startAddCard();
	}
}
