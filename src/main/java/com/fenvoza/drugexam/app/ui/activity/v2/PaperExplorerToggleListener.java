/*
 * Click listener that fills the activity's answer grid when it is not yet loaded, then always
 * shows the list.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class PaperExplorerToggleListener implements View.OnClickListener {
    final V2PaperExplorerActivity activity;

    PaperExplorerToggleListener(V2PaperExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // The grid fill is skipped whenever the activity's loaded flag is already true.
        if (!activity.loaded) {
            activity.fillAnswerGrid(activity);
        }
        activity.showList();
    }
}
