/*
 * Same behaviour as the back listener: any click, from whatever view it is attached to, ends
 * V2PointActivity through finish.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/** Finishes the activity on click */
class PointActivityCloseListener implements View.OnClickListener {
    final V2PointActivity activity;

    PointActivityCloseListener(V2PointActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
