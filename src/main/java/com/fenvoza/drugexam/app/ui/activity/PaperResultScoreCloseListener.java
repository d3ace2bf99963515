/*
 * Finishes PaperResultScoreActivity when its close control is tapped, using the activity it was
 * constructed with.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PaperResultScoreCloseListener implements View.OnClickListener {
    final PaperResultScoreActivity paperResultScoreActivity;

    PaperResultScoreCloseListener(PaperResultScoreActivity activity) {
        this.paperResultScoreActivity = activity;
    }

    public void onClick(View view) {
        this.paperResultScoreActivity.finish();
    }
}
