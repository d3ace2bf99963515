/*
 * Click handler that closes the chapter exam list activity it was built with by calling finish on
 * it.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class ChapterExamBackListener implements View.OnClickListener {

    final V2ChapterExamListActivity activity;

    ChapterExamBackListener(V2ChapterExamListActivity v2ChapterExamListActivity) {
        activity = v2ChapterExamListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
