/*
 * Click listener whose only action is to dismiss its dialog; UiHelper.showPromptDialog uses it for
 * the confirm button.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissOnClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
