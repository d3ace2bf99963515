/*
 * On tap, calls initPlayer only while the activity's loaded flag is false, and then always calls
 * startVideo, so initialisation comes before the first playback.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PaperExplorerSubmitListener implements View.OnClickListener {
    final PaperExplorerActivity paperExplorerActivity;

    PaperExplorerSubmitListener(PaperExplorerActivity activity) {
        this.paperExplorerActivity = activity;
    }

    public void onClick(View view) {
        if (!this.paperExplorerActivity.loaded) {
            this.paperExplorerActivity.initPlayer(this.paperExplorerActivity);
        }

        this.paperExplorerActivity.startVideo();
    }
}
