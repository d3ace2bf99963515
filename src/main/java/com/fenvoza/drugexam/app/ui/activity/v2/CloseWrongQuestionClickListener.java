/*
 * Finishes the wrong-question activity when the attached view is tapped, so it leaves the screen
 * and the back stack.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class CloseWrongQuestionClickListener implements View.OnClickListener {

    final V2MyWrongQuestionActivity activity;

    CloseWrongQuestionClickListener(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
