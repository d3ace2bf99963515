/*
 * Dismisses the delete-confirmation dialog without touching any data. The owner reference is
 * stored but the click does not use it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

 class MyWrongQuestionDialogCancelListener implements OnClickListener {
    private final MyWrongQuestionItemLongClickListener owner;
    private final Dialog dialog;


    MyWrongQuestionDialogCancelListener(MyWrongQuestionItemLongClickListener myWrongQuestionItemLongClickListener, Dialog dialog) {
        this.owner = myWrongQuestionItemLongClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
