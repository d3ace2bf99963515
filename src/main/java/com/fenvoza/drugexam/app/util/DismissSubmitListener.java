/*
 * Click handler that dismisses its dialog and then runs ExamController.trySubmit, which checks the
 * network before saving, stopping the timer and uploading.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DismissSubmitListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;

    DismissSubmitListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ExamController.trySubmit(activity);
    }
}
