/*
 * Close-button listener for V2QuestionActivity; any click ends the activity at once, with no
 * dialog or answer handling in this listener.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/** Finishes the activity on click */
class QuestionCloseListener implements View.OnClickListener {
    final V2QuestionActivity activity;

    QuestionCloseListener(V2QuestionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
