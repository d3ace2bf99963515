/*
 * Routes the footer submit tap to ExamController.showSubmitDialog with the question screen, so the
 * submit logic lives in ExamController rather than in this listener.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.util.ExamController;

/**
 * Footer "submit": the submit dialog, which counts the unanswered questions first.
 */
class FootFourClickListener implements View.OnClickListener
{
  final QuestionActivity activity;

  FootFourClickListener(QuestionActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    ExamController.showSubmitDialog(this.activity);
  }
}
