/*
 * Click handler that closes the submit prompt and opens ExamController.showCompletionDialog, which
 * either reports all answered or shows the unanswered-question grid.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DismissUnfinishedListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;

    DismissUnfinishedListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onClick(View v) {
        dialog.dismiss();
        ExamController.showCompletionDialog(activity);
    }
}
