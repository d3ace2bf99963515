/*
 * Sends the footer quit tap through onBackPressed, so the footer and the back key share one
 * handler and any change to the back key applies here too.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * Footer "quit": the same quit dialog as the back key.
 */
class FootThreeClickListener implements View.OnClickListener
{
  final QuestionActivity activity;

  FootThreeClickListener(QuestionActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    this.activity.onBackPressed();
  }
}
