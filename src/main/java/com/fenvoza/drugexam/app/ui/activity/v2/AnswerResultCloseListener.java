/*
 * Click handler that closes the answer-result screen: any click calls finish() on the
 * V2AnswerResultActitvity passed to its constructor, and nothing else.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class AnswerResultCloseListener implements android.view.View.OnClickListener {

    final V2AnswerResultActitvity activity;

    AnswerResultCloseListener(V2AnswerResultActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
