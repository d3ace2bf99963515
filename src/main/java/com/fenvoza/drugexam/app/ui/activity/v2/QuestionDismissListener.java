/*
 * Click listener for a question dialog button that only dismisses the dialog it was given; the
 * activity stays open and its answer state is untouched.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

/** Dismiss button for question dialogs */
class QuestionDismissListener implements View.OnClickListener {
    final V2QuestionActivity activity;
    private final Dialog dialog;

    QuestionDismissListener(V2QuestionActivity a, Dialog d) {
        this.activity = a;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
