/*
 * Click handler that runs ExamController.trySubmit and then dismisses its dialog, so the
 * no-network notice or progress dialog opens before this one closes.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class SubmitThenDismissListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    SubmitThenDismissListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        ExamController.trySubmit(activity);
        dialog.dismiss();
    }
}
