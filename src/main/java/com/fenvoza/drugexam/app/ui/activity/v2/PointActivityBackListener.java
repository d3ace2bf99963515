/*
 * Bound to a back control of V2PointActivity; any click ends that activity, so no view id is
 * checked.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/** Finishes the activity on click */
class PointActivityBackListener implements View.OnClickListener {
    final V2PointActivity activity;

    PointActivityBackListener(V2PointActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
