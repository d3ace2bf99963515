/*
 * Closes the three-button online courseware dialog from CoursewareItemClickListener when its close
 * button is tapped, without starting any download or playback.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class CoursewareDialogCloseListener implements View.OnClickListener {
    final CoursewareItemClickListener parent;
    private final Dialog twoButtonDialog;

    CoursewareDialogCloseListener(final CoursewareItemClickListener parent, Dialog twoButtonDialog) {
        this.parent = parent;
        this.twoButtonDialog = twoButtonDialog;
           }

    @Override
    public void onClick(View v) {
        // 隐藏下载对话框
        twoButtonDialog.dismiss();
    }

}
