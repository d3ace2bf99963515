/*
 * Click handler that dismisses the Dialog passed to its constructor, not a PopupHelper's dialog;
 * the PopupItemHolder it also takes is stored but not read on click.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.app.Dialog;
import android.view.View;

class DismissSubDialogListener implements View.OnClickListener {
    final PopupHelper.PopupItemHolder subPopup;
    private final Dialog dialog;

    DismissSubDialogListener(PopupHelper.PopupItemHolder subPopup, Dialog dialog) {
        this.subPopup = subPopup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
