/*
 * Works like PaperDownloadListener but starts PaperDownloadRetryThread, which makes a single
 * download attempt and, for mode 1, also hands the handler to the download call. The dialog closes
 * first. Without network only a toast shows; otherwise message 201 is posted before the thread
 * starts.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class PaperDownloadRetryListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;
    private final Handler handler;
    private final int mode;
    private final String paperId;

    PaperDownloadRetryListener(Dialog dialog, Activity activity, Handler handler, int mode, String paperId) {
        this.dialog = dialog;
        this.activity = activity;
        this.handler = handler;
        this.mode = mode;
        this.paperId = paperId;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            UiHelper.showToastResource(this.activity, R.string.message_net_fail);
        } else {
            this.handler.sendEmptyMessage(201);
            (new PaperDownloadRetryThread(this, this.mode, this.activity, this.paperId, this.handler)).start();
        }
    }
}
