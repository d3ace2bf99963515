/*
 * Worker started by PaperResultStartListener. It runs PaperManager.verifyPaperIsUsed for the
 * current paper off the UI thread, reaching the activity through the listener and posting outcomes
 * to its mainHandler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.ExamController;

class PaperResultStartThread extends Thread {
    final PaperResultStartListener paperResultStartListener;

    PaperResultStartThread(PaperResultStartListener listener) {
        this.paperResultStartListener = listener;
    }

    public void run() {
        PaperManager.verifyPaperIsUsed(this.paperResultStartListener.paperResultActivity, ExamController.paperId, this.paperResultStartListener.paperResultActivity.paperName, this.paperResultStartListener.paperResultActivity.mainHandler);
    }
}
