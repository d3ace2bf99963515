/*
 * Close button of the download list: cancels the activity's task before finishing the activity,
 * exactly as the back button does.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * 下载管理页面关闭按钮监听器
 *
 */
class DownloadingCloseClickListener implements View.OnClickListener {

    final DownloadingListActivity activity;

    DownloadingCloseClickListener(DownloadingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.task.cancel();
        activity.finish();
    }
}
