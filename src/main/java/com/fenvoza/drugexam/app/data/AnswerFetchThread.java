/*
 * Background thread that AnswerViewListener starts after a non-"0" answer show time has passed,
 * for usetype 8 under online login. Its run passes the stored activity, paper id, name and handler
 * to PaperManager.verifyPaperUseDate, off the UI thread.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.os.Handler;

class AnswerFetchThread extends Thread {
    final AnswerViewListener owner;
    private final Activity activity;
    private final String paperId;
    private final String paperName;
    private final Handler handler;

    AnswerFetchThread(AnswerViewListener owner, Activity activity, String paperId, String paperName, Handler handler) {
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
