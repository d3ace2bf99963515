/*
 * Click handler that only finishes the exam point activity, so the screen beneath it comes back.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class ExamPointFinishListener implements View.OnClickListener {
    final V2ExamPointActivity activity;

    ExamPointFinishListener(V2ExamPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
