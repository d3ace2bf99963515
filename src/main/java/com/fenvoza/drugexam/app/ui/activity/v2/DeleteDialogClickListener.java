/*
 * Delete button of the offline courseware dialog. A click closes the action dialog, then asks for
 * confirmation in an AlertDialog. That dialog's Delete button runs DeleteConfirmDialogListener on
 * the same row, and its Cancel button runs DeleteCancelDialogListener. The texts come from the
 * list activity reached through parent, while the AlertDialog is built on the Activity passed in.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.R;

class DeleteDialogClickListener implements android.view.View.OnClickListener {

    final CourseWareItemClickListener parent;
    private final Dialog dialog;
    private final Activity activity;
    private final DataRow row;

    DeleteDialogClickListener(CourseWareItemClickListener parent, Dialog dialog, Activity activity, DataRow row) {
        this.parent = parent;
        this.dialog = dialog;
        this.activity = activity;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // The action dialog is dismissed before the confirmation is shown, so the two never stack
        // on screen.
        dialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(parent.activity
                .getText(R.string.message_delete_courseware));
        builder.setTitle(parent.activity
                .getText(R.string.btn_delete_courseware_confirmation));
        builder.setPositiveButton(parent.activity.getText(R.string.btn_delete),
                new DeleteConfirmDialogListener(this, row));
        builder.setNegativeButton(parent.activity.getText(R.string.btn_cancle),
                new DeleteCancelDialogListener(this));
        builder.create().show();

    }

}
