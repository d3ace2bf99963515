/*
 * Click listener for a PlanPointListTask dialog that dismisses the dialog and then finishes the
 * task's activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

/** Dismiss & finish listener of the plan point list task */
class PointResultDismissListener implements View.OnClickListener {
    final V2PointActivity.PlanPointListTask owner;
    private final Dialog dialog;

    PointResultDismissListener(V2PointActivity.PlanPointListTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish keeps the dialog window from outliving the activity it belongs
        // to.
        dialog.dismiss();
        owner.activity.finish();
    }
}
