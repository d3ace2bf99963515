/*
 * Click handler that posts message 202 and starts UploadAnswerThread2 for the paper, passing the
 * dialog along. The dialog is not dismissed here; the thread closes it only after a successful
 * upload.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

class UploadAnswerListener implements View.OnClickListener {
    private final Handler handler;
    private final String paperId;
    private final Activity activity;
    private final Dialog dialog;

    UploadAnswerListener(Handler handler, String paperId, Activity activity, Dialog dialog) {
        this.handler = handler;
        this.paperId = paperId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.handler.sendEmptyMessage(202);
        (new UploadAnswerThread2(this, this.paperId, this.activity, this.dialog, this.handler)).start();
    }
}
