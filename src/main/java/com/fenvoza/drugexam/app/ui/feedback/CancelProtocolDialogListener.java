/*
 * Cancel button of the protocol action dialog built by MyProtocolFragment; it only dismisses that
 * dialog and leaves the list as it is.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class CancelProtocolDialogListener implements View.OnClickListener {
    final MyProtocolFragment owner;
    private final Dialog dialog;

    CancelProtocolDialogListener(MyProtocolFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
