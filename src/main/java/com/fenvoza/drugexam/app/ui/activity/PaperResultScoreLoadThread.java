/*
 * Worker thread that runs PaperManager.verifyPaperIsUsed for ExamController.paperId and the
 * activity's paperName off the UI thread. Its outcomes are posted to the activity's loadHandler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.ExamController;

class PaperResultScoreLoadThread extends Thread {
    final PaperResultScoreActivity paperResultScoreActivity;

    PaperResultScoreLoadThread(PaperResultScoreActivity activity) {
        this.paperResultScoreActivity = activity;
    }

    public void run() {
        PaperManager.verifyPaperIsUsed(this.paperResultScoreActivity, ExamController.paperId, this.paperResultScoreActivity.paperName, this.paperResultScoreActivity.loadHandler);
    }
}
