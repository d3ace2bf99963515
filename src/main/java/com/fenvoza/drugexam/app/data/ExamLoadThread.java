/*
 * Background thread created by ExamEntryListener for usetype 8 papers under online login. Its run
 * passes the activity, paper id, name and handler to PaperManager.verifyPaperIsUsed, keeping that
 * call off the UI thread.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.os.Handler;

class ExamLoadThread extends Thread {
    final ExamEntryListener owner;
    private final Activity activity;
    private final String paperId;
    private final String paperName;
    private final Handler handler;

    ExamLoadThread(ExamEntryListener owner, Activity activity, String paperId, String paperName, Handler handler) {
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
        PaperManager.verifyPaperIsUsed(this.activity, this.paperId, this.paperName, this.handler);
    }
}
