/*
 * Click listener that forwards each tap to PaperExplorerActivity.nextQuestion, using the activity
 * it was constructed with.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class PaperExplorerNextListener implements View.OnClickListener {
    final PaperExplorerActivity paperExplorerActivity;

    PaperExplorerNextListener(PaperExplorerActivity activity) {
        this.paperExplorerActivity = activity;
    }

    public void onClick(View view) {
        this.paperExplorerActivity.nextQuestion();
    }
}
