/*
 * Click listener that dismisses downloadDialog1 first and then has ExamController show its submit
 * dialog on the same activity, so the old dialog is closed before the submit dialog is requested.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.drugexam.app.util.ExamController;

class DismissDialogSyncListener implements android.view.View.OnClickListener {
    DismissDialogSyncListener(V2WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
        ExamController.showSubmitDialog(activity);
    }

    final V2WebViewActivity activity;
}
