/*
 * Closes the one-button prompt that DownloadCoursewareClickListener shows when settings forbid
 * downloading on the current network; no download starts afterwards.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * "不允许下载"提示框按钮监听器
 */
class DownloadPromptDismissListener implements View.OnClickListener {
    final DownloadCoursewareClickListener parent;
    private final Dialog oneWordDialog;

    DownloadPromptDismissListener(final DownloadCoursewareClickListener parent, Dialog oneWordDialog) {
        this.parent = parent;
        this.oneWordDialog = oneWordDialog;
           }

    @Override
    public void onClick(View v) {
        oneWordDialog.dismiss();
    }
}
