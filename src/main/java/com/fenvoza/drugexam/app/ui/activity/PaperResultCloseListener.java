/*
 * Finishes PaperResultActivity when its close control is tapped, using the activity it was
 * constructed with.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PaperResultCloseListener implements View.OnClickListener {
    final PaperResultActivity paperResultActivity;

    PaperResultCloseListener(PaperResultActivity activity) {
        this.paperResultActivity = activity;
    }

    public void onClick(View view) {
        this.paperResultActivity.finish();
    }
}
