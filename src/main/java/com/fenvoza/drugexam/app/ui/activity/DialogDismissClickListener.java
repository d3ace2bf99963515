/*
 * Click listener that dismisses the Dialog given to its constructor when the attached view is
 * clicked, while the MessageDetailActivity behind it stays open.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener
    implements android.view.View.OnClickListener {

    DialogDismissClickListener(MessageDetailActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    final MessageDetailActivity activity;
    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
