/*
 * Advances the question activity to its next question when the attached view is clicked.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class NextClickListener implements View.OnClickListener
{
  final QuestionActivity activity;
  
  NextClickListener(QuestionActivity activity) {
    this.activity = activity;
  }

  
  public void onClick(View v) {
    this.activity.nextQuestion();
  }
}
