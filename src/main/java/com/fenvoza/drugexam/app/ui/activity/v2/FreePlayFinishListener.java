/*
 * Click handler that finishes the free-play activity; the activity reference is its only state.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class FreePlayFinishListener implements View.OnClickListener {
    final V2FreePlayActivity activity;

    FreePlayFinishListener(V2FreePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
