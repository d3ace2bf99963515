/*
 * Click handler that closes the courseware list screen by finishing its activity; it keeps no
 * state of its own.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final V2CourseWareListActivity activity;

    FinishClickListener(V2CourseWareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
