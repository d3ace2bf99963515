/*
 * Close button of the history options dialog, which only dismisses the dialog it was built with.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MyClassFragment outer;
	private final Dialog dialog;

	DismissClickListener(MyClassFragment fragment, Dialog dialog) {
		outer = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
