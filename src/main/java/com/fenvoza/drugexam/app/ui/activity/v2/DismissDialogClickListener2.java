/*
 * Dismisses the dialog it was built with when tapped. It takes no other action on
 * V2MyProtocolActivity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {

    private final Dialog dialog;
    final V2MyProtocolActivity activity;

    DismissDialogClickListener2(V2MyProtocolActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
