/*
 * Click listener that moves V2QuestionActivity to the next question and then updates the footer
 * icons to state 5.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class QuestionNextListener implements View.OnClickListener {
    final V2QuestionActivity activity;

    QuestionNextListener(V2QuestionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.goNextQuestion();
        activity.setFooterIcons(5);
    }
}
