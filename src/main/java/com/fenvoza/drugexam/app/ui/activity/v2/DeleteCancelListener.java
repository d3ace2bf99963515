/*
 * Negative-button handler of the online delete confirmation from DeleteClickListener; it only
 * dismisses that dialog, so nothing is deleted.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DeleteClickListener parent;

    DeleteCancelListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
