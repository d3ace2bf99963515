package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.ExamController;

class HeadClickListener implements View.OnClickListener
{
  final QuestionActivity activity;
  
  HeadClickListener(QuestionActivity activity) {
    this.activity = activity;
  }

  
  /**
   * The right head button opens the question list before refreshing it.
   */
  public void onClick(View v) {
    switch (v.getId())
    {
    case R.id.another_main_head_right:
      this.activity.showQuestionList();
      ExamController.refreshQuestionList(this.activity);
      break;
    case R.id.another_main_head_left:
      // A visible question list is closed first; otherwise paper type "8" gets the
      // quit dialog and the rest get the save-and-quit dialog.
      if (this.activity.questionListLayout.getVisibility() == View.VISIBLE) {
        this.activity.showQuestionView();
      }
      else if (this.activity.paperType.equals("8"))
        ExamController.showQuitConfirmDialog(this.activity);
      else
        ExamController.showSaveQuitDialog(this.activity);
      break;
    }
  }
}
