/*
 * Opens the activity's share board on tap. shareAction must already be built by the activity
 * before the first click.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

class PaperResultDrawerListener implements View.OnClickListener {
    final PaperResultActivity paperResultActivity;

    PaperResultDrawerListener(PaperResultActivity activity) {
        this.paperResultActivity = activity;
    }

    @SuppressLint("InlinedApi")
    public void onClick(View view) {
        this.paperResultActivity.shareAction.open();
    }
}
