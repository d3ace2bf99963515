/*
 * Cancel button of the paper delete dialog: it only dismisses the dialog, so the paper and the
 * list stay untouched.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final PaperItemLongClickListener owner;
    private final Dialog dialog;

    CancelDeleteListener(PaperItemLongClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
