/*
 * Opens the score screen's share board on tap. shareAction must be built by the activity before
 * the first click.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PaperResultScoreDrawerListener implements View.OnClickListener {
    final PaperResultScoreActivity paperResultScoreActivity;

    PaperResultScoreDrawerListener(PaperResultScoreActivity activity) {
        this.paperResultScoreActivity = activity;
    }

    public void onClick(View view) {
        this.paperResultScoreActivity.shareAction.open();
    }
}
