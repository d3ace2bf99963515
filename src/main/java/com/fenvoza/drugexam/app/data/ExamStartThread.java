/*
 * Background thread created by ExamStartListener for usetype 8 papers under online login. Its run
 * calls PaperManager.verifyPaperIsUsed with the stored activity, paper id, name and handler, after
 * the listener has posted message 200.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.os.Handler;

class ExamStartThread extends Thread {
    final ExamStartListener owner;
    private final Activity activity;
    private final String paperId;
    private final String paperName;
    private final Handler handler;

    ExamStartThread(ExamStartListener owner, Activity activity, String paperId, String paperName, Handler handler) {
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
