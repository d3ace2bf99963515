/*
 * Confirm-button handler for the bind dialog. It dismisses the dialog first, then starts the
 * asynchronous book binding on the activity.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class ZKUserBindBooksConfirmClickListener implements View.OnClickListener {
    final ZKUserBindBooksActivity activity;
    private final Dialog dialog;

	ZKUserBindBooksConfirmClickListener( ZKUserBindBooksActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.bindBookAsync();
	}
}
