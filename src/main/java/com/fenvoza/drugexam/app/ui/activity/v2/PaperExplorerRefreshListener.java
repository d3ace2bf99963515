/*
 * Click listener holding the paper explorer activity it was built with; each click runs the
 * activity's back handling, with no check of which view was clicked.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/** Delegates to the activity's handleBack */
class PaperExplorerRefreshListener implements View.OnClickListener {
    final V2PaperExplorerActivity activity;

    PaperExplorerRefreshListener(V2PaperExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
