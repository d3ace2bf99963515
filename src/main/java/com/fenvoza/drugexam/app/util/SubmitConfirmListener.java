/*
 * Click handler that dismisses its dialog, shows a progress dialog and passes it to
 * ExamController.uploadAnswers, without the network check and save that trySubmit performs.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

class SubmitConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;

    SubmitConfirmListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onClick(View v) {
        dialog.dismiss();
        ProgressDialog progress = ProgressDialog.show(activity, "", "交卷中...", true, true);
        progress.setCanceledOnTouchOutside(false);
        // This overrides the cancelable true passed to show, so back cannot close the dialog while
        // the upload thread holds it.
        progress.setCancelable(false);
        ExamController.uploadAnswers(activity, progress);
    }
}
