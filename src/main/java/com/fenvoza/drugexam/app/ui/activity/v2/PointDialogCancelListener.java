/*
 * Cancel button handler for the point no-permission dialog; it dismisses only the dialog it was
 * given and starts nothing else.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class PointDialogCancelListener implements android.view.View.OnClickListener {
    PointDialogCancelListener(PointClickRunnable pointClickRunnable, Dialog dialog) {
        pointClick = pointClickRunnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    private final Dialog dialog;
    final PointClickRunnable pointClick;
}
