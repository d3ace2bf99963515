/*
 * Listener for the cancel button of the delete-paper dialog; a click only dismisses the dialog and
 * leaves the paper and the list untouched.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements android.view.View.OnClickListener {
    private final Dialog dialog;
    final SelfTestItemLongClickListener activity;

    CancelDialogClickListener(SelfTestItemLongClickListener activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
