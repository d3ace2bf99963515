/*
 * Negative-button handler of the offline delete confirmation built by DeleteDialogClickListener;
 * it dismisses the confirmation and leaves files and records untouched.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.DialogInterface;

class DeleteCancelDialogListener implements DialogInterface.OnClickListener {

    final DeleteDialogClickListener parent;

    DeleteCancelDialogListener(DeleteDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
