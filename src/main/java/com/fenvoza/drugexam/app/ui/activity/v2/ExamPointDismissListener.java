/*
 * Click handler for a dialog opened by the exam point detail task. It dismisses that dialog and
 * then finishes the task's activity, so one tap closes both the dialog and the screen.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class ExamPointDismissListener implements View.OnClickListener {
    final V2ExamPointActivity.PointDetailTask owner;
    private final Dialog dialog;

    ExamPointDismissListener(V2ExamPointActivity.PointDetailTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
