/*
 * Click listener that sets footer icon state 2, opens the question list panel and then has
 * ExamController refresh the list contents for the activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.drugexam.app.util.ExamController;

class QuestionModeListener implements View.OnClickListener {
    final V2QuestionActivity activity;

    QuestionModeListener(V2QuestionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.setFooterIcons(2);
        activity.showListPanel();
        ExamController.refreshQuestionList(activity);
    }
}
