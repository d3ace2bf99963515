/*
 * Cancel-button handler for the bind dialog that only dismisses it, so no binding starts.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class ZKUserBindBooksDismissClickListener implements View.OnClickListener {
    final ZKUserBindBooksActivity activity;
    private final Dialog dialog;

	ZKUserBindBooksDismissClickListener( ZKUserBindBooksActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        this.dialog.dismiss();
	}
}
