/*
 * Cancel button of the paper delete dialog opened by a long press in mode 2; it dismisses the
 * dialog and leaves the paper data in place.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 长按试卷操作监听器
 */
class PaperDialogCancelListener implements View.OnClickListener{
    final CoursewareItemLongClickListener parent;
    private final Dialog twoButtonDialog;

    PaperDialogCancelListener(final CoursewareItemLongClickListener parent, Dialog twoButtonDialog) {
        this.parent = parent;
        this.twoButtonDialog = twoButtonDialog;
           }

    @Override
    public void onClick(View v) {
        twoButtonDialog.dismiss();
    }
}
