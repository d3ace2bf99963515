/*
 * Click handler that only dismisses the dialog it was built with, leaving the activity and exam
 * state untouched.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
