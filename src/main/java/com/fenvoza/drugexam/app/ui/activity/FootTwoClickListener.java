/*
 * Opens the answer card from the footer.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.util.ExamController;

/**
 * Footer "answer card": opens the question board, as the right head button does.
 */
class FootTwoClickListener implements View.OnClickListener
{
  final QuestionActivity activity;

  FootTwoClickListener(QuestionActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // The board is shown first and then refreshed by ExamController from the question screen, so
    // it reflects the answers as of this tap.
    this.activity.showQuestionList();
    ExamController.refreshQuestionList(this.activity);
  }
}
