/*
 * Click listener that steps V2PaperExplorerActivity back one question through previousQuestion on
 * every click, whichever view was clicked.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class PaperExplorerNavListener implements View.OnClickListener {
    final V2PaperExplorerActivity activity;

    PaperExplorerNavListener(V2PaperExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.previousQuestion();
    }
}
