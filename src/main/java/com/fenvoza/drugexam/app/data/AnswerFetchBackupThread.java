/*
 * Background thread that AnswerViewListener starts when the paper's show time is "0", its usetype
 * is 8 and login is online. Its run passes the stored activity, paper id, name and handler to
 * PaperManager.verifyPaperUseDate, which keeps that call off the UI thread.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.os.Handler;

class AnswerFetchBackupThread extends Thread {
    final AnswerViewListener owner;
    private final Activity activity;
    private final String paperId;
    private final String paperName;
    private final Handler handler;

    AnswerFetchBackupThread(AnswerViewListener owner, Activity activity, String paperId, String paperName, Handler handler) {
        super();
        this.owner = owner;
        this.activity = activity;
        this.paperId = paperId;
        this.paperName = paperName;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        PaperManager.verifyPaperUseDate(this.activity, this.paperId, this.paperName, this.handler);
    }
}
