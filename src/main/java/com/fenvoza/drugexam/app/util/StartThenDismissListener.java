/*
 * Click handler that starts the continue thread through ExamController.startRetryTask and then
 * dismisses its dialog; it serves the cancel button of the unanswered grid.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class StartThenDismissListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    StartThenDismissListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        ExamController.startRetryTask(activity);
        dialog.dismiss();
    }
}
