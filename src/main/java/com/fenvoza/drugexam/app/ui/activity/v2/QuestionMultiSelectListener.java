/*
 * Click listener shared by the five option checkboxes A to E; after applying the single-choice
 * rule it marks the answer as pending and saves it at once.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.fenvoza.drugexam.app.util.ExamController;

/** Option checkbox click listener; single-choice types keep only one option checked */
class QuestionMultiSelectListener implements View.OnClickListener {
    final V2QuestionActivity activity;

    QuestionMultiSelectListener(V2QuestionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        Log.i("info", "type=" + activity.currentQuestion.getString("type") + " / X多选 其他单");
        // Types X and CaseAnalysis allow several checked options; any other type passes the
        // clicked id and all five boxes to selectAnswerOption, so clicking optionC on such a
        // question leaves only C checked.
        if (!"X".equals(activity.currentQuestion.getString("type")) && !"CaseAnalysis".equals(activity.currentQuestion.getString("type"))) {
            ExamController.selectAnswerOption(view.getId(), new CheckBox[]{activity.optionA, activity.optionB, activity.optionC, activity.optionD, activity.optionE});
        }
        // Setting hasPendingSave makes the header back button show the exit dialog instead of
        // finishing.
        activity.hasPendingSave = true;
        activity.saveCurrentAnswer();
    }
}
