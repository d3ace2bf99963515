/*
 * Click handler that only dismisses the dialog passed to its constructor and leaves all other
 * state as it was.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final CourseItemClickListener outer;
    private final Dialog dialog;

    CancelDialogListener(CourseItemClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
