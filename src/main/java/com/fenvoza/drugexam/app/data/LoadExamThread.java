/*
 * Background thread that runs PaperManager.verifyPaperIsUsed for one paper away from the caller's
 * thread, handing it the activity, paper type and Handler it was built with.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.os.Handler;

class LoadExamThread extends Thread{
    private final Activity activity;
    private final String paperId;
    private final String paperType;
    private final Handler handler;

    LoadExamThread(Activity activity, String paperId, String paperType, Handler handler) {
        this.activity = activity;
        this.paperId = paperId;
        this.paperType = paperType;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        PaperManager.verifyPaperIsUsed(activity, paperId, paperType, handler);
    }
}
