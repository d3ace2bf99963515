/*
 * Click listener that forwards each tap to PaperResultScoreActivity.checkAndStartAnswer, using the
 * activity it was constructed with.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PaperResultScoreRefreshListener implements View.OnClickListener {
    final PaperResultScoreActivity paperResultScoreActivity;

    PaperResultScoreRefreshListener(PaperResultScoreActivity activity) {
        this.paperResultScoreActivity = activity;
    }

    public void onClick(View view) {
        this.paperResultScoreActivity.checkAndStartAnswer();
    }
}
