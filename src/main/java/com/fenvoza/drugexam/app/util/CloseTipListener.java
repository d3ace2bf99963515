/*
 * Click handler that only dismisses its dialog; ExamController uses it for the one-button notice
 * shown when submitting finds no network.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Dialog;
import android.view.View;

class CloseTipListener implements View.OnClickListener {
    private final Dialog dialog;

    CloseTipListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
