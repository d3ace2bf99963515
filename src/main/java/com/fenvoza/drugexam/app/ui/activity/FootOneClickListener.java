/*
 * Gates the footer previous button on the paper's prop4 value, read through PaperManager for
 * activity.paperId.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.data.PaperManager;

/**
 * Footer "previous": refused, like a backward swipe, when the paper's prop4 is "N".
 */
class FootOneClickListener implements View.OnClickListener
{
  final QuestionActivity activity;

  FootOneClickListener(QuestionActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // Only the exact string "N" blocks going back; null or any other value lets previousQuestion
    // run.
    if ("N".equals(PaperManager.getPaperProp4(this.activity.paperId)))
      Toast.makeText(this.activity, "此试卷不允许回看试题！", Toast.LENGTH_SHORT).show();
    else
      this.activity.previousQuestion();
  }
}
