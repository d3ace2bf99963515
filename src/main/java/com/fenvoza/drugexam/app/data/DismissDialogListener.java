/*
 * Click handler that closes its stored dialog on any click, ignoring the clicked view.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
