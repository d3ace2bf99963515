/*
 * Back button of the download list: cancels the activity's task, then finishes the activity, the
 * same steps as the close button.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * 下载管理页面返回按钮监听器
 *
 */
class DownloadingBackClickListener implements View.OnClickListener {

    final DownloadingListActivity activity;

    DownloadingBackClickListener(DownloadingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.task.cancel();
        activity.finish();
    }
}
