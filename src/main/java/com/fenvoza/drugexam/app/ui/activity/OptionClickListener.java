/*
 * Handles a click on one of the five answer option boxes. For question types other than X and
 * CaseAnalysis, it hands the clicked id and all five boxes to ExamController.selectAnswerOption,
 * then saves the answer.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.fenvoza.drugexam.app.util.ExamController;

class OptionClickListener implements View.OnClickListener
{
  final QuestionActivity activity;
  
  OptionClickListener(QuestionActivity activity) {
    this.activity = activity;
  }
  public void onClick(View v) {
    Log.i("info", "type=" + this.activity.currentQuestion.getString("type") +" / X多选 其他单");
    // only multiple-choice and case-analysis questions allow more than one checked option
    if (!("X".equals(this.activity.currentQuestion.getString("type"))) && !("CaseAnalysis".equals(this.activity.currentQuestion.getString("type"))))
      ExamController.selectAnswerOption(v.getId(), new CheckBox[] { this.activity.optionACheckBox, this.activity.optionBCheckBox, this.activity.optionCCheckBox, this.activity.optionDCheckBox, this.activity.optionECheckBox });
    // Saving runs for every question type, after any adjustment of the boxes, so the stored answer
    // reflects their final check state.
    this.activity.saveAnswer();
  }
}
