/*
 * Starts an answer upload on click: message 202 goes to the handler first, then an
 * UploadAnswerThread does the upload and reports the result through the same handler.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

class UploadAnswerClickListener implements View.OnClickListener {
    private final Handler handler;
    private final String paperId;
    private final Activity activity;
    private final Dialog dialog;

    UploadAnswerClickListener(Handler handler, String paperId, Activity activity, Dialog dialog) {
        this.handler = handler;
        this.paperId = paperId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        handler.sendEmptyMessage(202);
        new UploadAnswerThread(paperId, activity, dialog, handler).start();
    }
}
