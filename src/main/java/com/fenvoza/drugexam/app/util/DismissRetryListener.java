/*
 * Click handler that dismisses its dialog and then starts ExamController's continue thread; it
 * sits on the close button of the all-answered dialog.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DismissRetryListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;

    DismissRetryListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onClick(View v) {
        dialog.dismiss();
        ExamController.startRetryTask(activity);
    }
}
