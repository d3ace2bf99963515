/*
 * Click listener that only dismisses the dialog it was built with, leaving the point screen
 * running.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

/** Dismisses the dialog of the point detail task */
class PointRechargeDismissListener implements View.OnClickListener {
    final V2PointActivity.ExamPointDetailTask owner;
    private final Dialog dialog;

    PointRechargeDismissListener(V2PointActivity.ExamPointDetailTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No other state changes, so the point detail screen stays as it was before the dialog.
        dialog.dismiss();
    }
}
