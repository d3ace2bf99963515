/*
 * Dialog button handler for the FAQ question screen that only dismisses the dialog, leaving the
 * activity's state unchanged.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class FaqDialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	final FAQQuestionActivity activity;

	FaqDialogDismissListener(FAQQuestionActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
