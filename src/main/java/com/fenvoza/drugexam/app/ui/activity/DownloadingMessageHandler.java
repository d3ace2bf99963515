/*
 * Redraws the download list on message 1, the only code it handles, and ignores other codes. The
 * adapter is notified, and the empty view replaces the list while AppContext.pendingTasks is
 * empty.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;

/**
 * 下载进度消息处理器，处理界面更新
 *
 */
class DownloadingMessageHandler extends Handler {

    final DownloadingListActivity activity;

    DownloadingMessageHandler(DownloadingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.adapter.notifyDataSetChanged();
                // 切换空内容提示框和下载列表
                if (AppContext.pendingTasks.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
