/*
 * Click handler that dismisses the Dialog given at construction; the PopupHelper it also stores is
 * not consulted, so the helper's own dialog is not touched.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final PopupHelper adapter;
    private final Dialog dialog;

    DismissDialogListener(PopupHelper adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
