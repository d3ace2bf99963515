/*
 * Click handler that dismisses its dialog, finishes the activity with a custom exit animation, and
 * then starts the save-on-quit thread through ExamController.startUploadTask.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenvoza.drugexam.app.R;

class DismissFinishListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;

    DismissFinishListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
        // Called right after finish() so these two animations replace the default transition for
        // closing the activity.
        activity.overridePendingTransition(R.anim.activity_in2, R.anim.activity_out2);
        ExamController.startUploadTask(activity);
    }
}
