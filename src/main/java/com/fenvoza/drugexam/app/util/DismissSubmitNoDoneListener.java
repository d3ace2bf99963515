/*
 * Click handler with the same two steps as DismissSubmitListener; it serves the submit button of
 * the dialog shown when every question is answered.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DismissSubmitNoDoneListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;

    DismissSubmitNoDoneListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onClick(View v) {
        dialog.dismiss();
        ExamController.trySubmit(activity);
    }
}
