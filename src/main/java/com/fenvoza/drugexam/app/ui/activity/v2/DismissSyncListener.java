/*
 * On click, closes the activity's downloadDialog1 and then calls ExamController.showSubmitDialog
 * with that activity; the dismissal comes before the new dialog is asked for.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.drugexam.app.util.ExamController;

class DismissSyncListener implements android.view.View.OnClickListener {
    DismissSyncListener(V2WebViewActivity v2WebViewActivity) {
        activity = v2WebViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
        ExamController.showSubmitDialog(activity);
    }

    final V2WebViewActivity activity;
}
