/*
 * Click listener that forwards each tap to PaperExplorerActivity.goBack, using the activity it was
 * constructed with.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PaperExplorerBackListener implements View.OnClickListener {
    final PaperExplorerActivity paperExplorerActivity;

    PaperExplorerBackListener(PaperExplorerActivity activity) {
        this.paperExplorerActivity = activity;
    }

    public void onClick(View view) {
        this.paperExplorerActivity.goBack();
    }
}
