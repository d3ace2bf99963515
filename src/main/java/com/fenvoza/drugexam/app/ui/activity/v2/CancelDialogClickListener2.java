/*
 * Closes the long-press dialog built by WrongQuestionItemLongClickListener, leaving the list and
 * the stored paper data unchanged.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener2 implements View.OnClickListener {

    final WrongQuestionItemLongClickListener owner;
    private final Dialog dialog;

    CancelDialogClickListener2(WrongQuestionItemLongClickListener owner,Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
