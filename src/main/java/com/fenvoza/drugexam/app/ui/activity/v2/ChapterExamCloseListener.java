/*
 * Click handler that calls finish on the chapter exam list activity, the same single action the
 * back listener performs.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class ChapterExamCloseListener implements View.OnClickListener {

    final V2ChapterExamListActivity activity;

    ChapterExamCloseListener(V2ChapterExamListActivity v2ChapterExamListActivity) {
        activity = v2ChapterExamListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
