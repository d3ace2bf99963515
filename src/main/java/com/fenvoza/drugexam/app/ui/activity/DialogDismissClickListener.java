package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener
    implements android.view.View.OnClickListener {

    DialogDismissClickListener(MessageDetailActivity messagedetailactivity, Dialog dialog1) {
        super();
        activity = messagedetailactivity;
        dialog = dialog1;
    }

    final MessageDetailActivity activity;
    private final Dialog dialog;

    /**
     * Closes the given dialog only; the activity field is never read.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
