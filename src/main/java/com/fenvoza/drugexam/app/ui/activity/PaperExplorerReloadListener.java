/*
 * Click listener that forwards each tap to PaperExplorerActivity.reload, using the activity it was
 * constructed with.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PaperExplorerReloadListener implements View.OnClickListener {
    final PaperExplorerActivity paperExplorerActivity;

    PaperExplorerReloadListener(PaperExplorerActivity activity) {
        this.paperExplorerActivity = activity;
    }

    public void onClick(View view) {
        this.paperExplorerActivity.reload();
    }
}
