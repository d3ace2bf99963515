/*
 * Closes the play dialog that CoursewareItemClickListener builds for locally studied coursewares
 * when its cancel button is tapped; the dialog reference is fixed at construction.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class CoursewareDialogCancelListener implements View.OnClickListener{
    final CoursewareItemClickListener parent;
    private final Dialog twoButtonDialog;

    CoursewareDialogCancelListener(final CoursewareItemClickListener parent, Dialog twoButtonDialog) {
        this.parent = parent;
        this.twoButtonDialog = twoButtonDialog;
           }

    @Override
    public void onClick(View v) {
        // 隐藏播放对话框
        twoButtonDialog.dismiss();
    }
}
