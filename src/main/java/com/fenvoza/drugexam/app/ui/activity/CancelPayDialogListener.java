/*
 * Listener for the cancel button of the Alipay confirm dialog; a click dismisses the dialog and no
 * order is submitted.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class CancelPayDialogListener implements android.view.View.OnClickListener {
    private final Dialog dialog;
    final ShopBuyPayClickListener activity;

    CancelPayDialogListener(ShopBuyPayClickListener activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
