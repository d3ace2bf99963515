/*
 * Cancel-button handler for the StartExam long-press dialog that only dismisses the dialog and
 * leaves the paper list untouched.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {
    final StartExamItemLongClickListener parent;
    private final Dialog dialog;

	DialogDismissClickListener2( StartExamItemLongClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
