/*
 * Cancel button of the courseware delete dialog opened by a long press; it only dismisses that
 * dialog, so the download record and files stay as they are.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 课件长按对话框取消按钮监听器
 *
 */
class LongClickDialogCancelListener implements View.OnClickListener{
    final CoursewareItemLongClickListener parent;
    private final Dialog twoButtonDialog;

    LongClickDialogCancelListener(final CoursewareItemLongClickListener parent, Dialog twoButtonDialog) {
        this.parent = parent;
        this.twoButtonDialog = twoButtonDialog;
           }

    @Override
    public void onClick(View v) {
        // 隐藏对话框
        twoButtonDialog.dismiss();
    }
}
