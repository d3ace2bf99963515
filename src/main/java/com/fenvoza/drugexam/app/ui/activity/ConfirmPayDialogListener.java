/*
 * Listener for the confirm button of the Alipay payment dialog: it dismisses the dialog, shows the
 * activity's mask view, then starts asynchronous order submission.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class ConfirmPayDialogListener implements android.view.View.OnClickListener {
    private final Dialog dialog;
    final ShopBuyPayClickListener activity;

    ConfirmPayDialogListener(ShopBuyPayClickListener activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The mask goes up before submission starts, so the screen is covered while the order
        // request runs.
        activity.activity.maskView.setVisibility(View.VISIBLE);
        activity.activity.submitOrderAsync();
    }
}
