/*
 * Handles the delete button in the long-press dialog. It removes the stored paper data keyed by
 * the row's "ID", closes the dialog, and then reloads the local paper list through the owner's
 * activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.data.PaperManager;

class DeleteQuestionClickListener implements View.OnClickListener {

    final WrongQuestionItemLongClickListener owner;
    private final DataRow question;
    private final Dialog dialog;

    DeleteQuestionClickListener(WrongQuestionItemLongClickListener owner,DataRow question, Dialog dialog) {
        this.owner = owner;
        this.question = question;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PaperManager.deletePaperData(question
                .getString("ID"));
        dialog.dismiss();
        // Reloading after the delete makes the list drop the removed paper.
        owner.activity.loadLocalPaperList();
    }
}
