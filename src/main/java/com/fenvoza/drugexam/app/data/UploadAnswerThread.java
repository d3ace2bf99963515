/*
 * Uploads a paper's answers on a background thread and records the outcome. Papers whose use type
 * is "8" use the "uploadJZKSAnswer" action and all others use "uploadAnswer". Success marks the
 * answers "Y", increments the PAPER order count, dismisses the dialog and sends 101. Failure marks
 * them "D" and sends 102, leaving the dialog open.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

class UploadAnswerThread extends Thread{
    private final String paperId;
    private final Activity activity;
    private final Dialog dialog;
    private final Handler handler;

    UploadAnswerThread(String paperId, Activity activity, Dialog dialog, Handler handler) {
        this.paperId = paperId;
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean b=true;
        if(!PaperManager.getPaperUseType(paperId).equals("8")){
            b = AnswerHelper.uploadAnswer(activity, paperId,"uploadAnswer");
        }else{
            b = AnswerHelper.uploadAnswer(activity, paperId,"uploadJZKSAnswer");
        }

        if (b) {
            AnswerHelper.setAnswerStatus(activity, paperId, "Y");
            AnswerHelper.incrementOrderCount(activity, paperId, "PAPER");
            dialog.dismiss();
            handler.sendEmptyMessage(101);
        }

        if (!b) {
            AnswerHelper.setAnswerStatus(activity, paperId, "D");
            handler.sendEmptyMessage(102);
        }
    }
}
