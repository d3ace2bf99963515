/*
 * Click listener that moves V2PaperExplorerActivity forward by calling nextQuestion on every
 * click, whichever view it is attached to.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class PaperExplorerMenuListener implements View.OnClickListener {
    final V2PaperExplorerActivity activity;

    PaperExplorerMenuListener(V2PaperExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.nextQuestion();
    }
}
