/*
 * Uploads a paper's answers in the background. The third argument to uploadAnswer depends on the
 * paper's use type: "uploadJZKSAnswer" for "8" and "uploadAnswer" otherwise. On success it marks
 * the answer "Y", increments the PAPER order count, dismisses the dialog and posts 101. On failure
 * it marks the answer "D" and posts 102, leaving the dialog open.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

class UploadAnswerThread2 extends Thread {
    final UploadAnswerListener owner;
    private final String paperId;
    private final Activity activity;
    private final Dialog dialog;
    private final Handler handler;

    UploadAnswerThread2(UploadAnswerListener owner, String paperId, Activity activity, Dialog dialog, Handler handler) {
        super();
        this.owner = owner;
        this.paperId = paperId;
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean uploaded;
        // getPaperUseType must not return null here, because equals is called on its result.
        if (!PaperManager.getPaperUseType(this.paperId).equals("8")) {
            uploaded = AnswerHelper.uploadAnswer(this.activity, this.paperId, "uploadAnswer");
        } else {
            uploaded = AnswerHelper.uploadAnswer(this.activity, this.paperId, "uploadJZKSAnswer");
        }

        // The status and order count are written before message 101 is posted.
        if (uploaded) {
            AnswerHelper.setAnswerStatus(this.activity, this.paperId, "Y");
            AnswerHelper.incrementOrderCount(this.activity, this.paperId, "PAPER");
            this.dialog.dismiss();
            this.handler.sendEmptyMessage(101);
        }

        if (!uploaded) {
            AnswerHelper.setAnswerStatus(this.activity, this.paperId, "D");
            this.handler.sendEmptyMessage(102);
        }

    }
}
