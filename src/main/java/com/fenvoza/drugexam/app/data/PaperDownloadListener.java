/*
 * Click handler that closes its dialog. When the network is available, it posts message 201 and
 * starts PaperDownloadThread with the stored mode and paper id. With no network it shows the
 * net-failure toast and starts nothing.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class PaperDownloadListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;
    private final Handler handler;
    /**
     * Passed on unchanged. In the thread, 0 selects downloadPaperZip and 1 selects downloadPaper;
     * any other value downloads nothing and ends in message 6.
     */
    private final int mode;
    private final String paperId;

    PaperDownloadListener(Dialog dialog, Activity activity, Handler handler, int mode, String paperId) {
        this.dialog = dialog;
        this.activity = activity;
        this.handler = handler;
        this.mode = mode;
        this.paperId = paperId;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            UiHelper.showToastResource(activity, R.string.message_net_fail);
        } else {
            handler.sendEmptyMessage(201);
            new PaperDownloadThread(this, mode, activity, paperId, handler).start();
        }
    }
}
