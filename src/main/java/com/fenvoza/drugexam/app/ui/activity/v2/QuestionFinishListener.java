/*
 * Finish-exam click listener: sets footer icon state 4 and flags showResultOnExit, saves answers,
 * merges the current question's changed answer into answerMap and copies all answers into
 * answerArray.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.util.ExamController;

class QuestionFinishListener implements View.OnClickListener {
    final V2QuestionActivity activity;

    QuestionFinishListener(V2QuestionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.setFooterIcons(4);
        // Set here, while QuestionHeadLeftListener clears it, so the two exits can be told apart
        // later.
        activity.showResultOnExit = true;
        ExamController.saveAnswers(activity);
        if (activity.answerChanged) {
            activity.answerMap.put(activity.currentQuestion.getString("id"), activity.answerJson);
            activity.answerChanged = false;
        }
        for (String key : activity.answerMap.keySet()) {
            activity.answerArray.put(activity.answerMap.get(key));
        }
        // With no answers the result screen opens directly for paperId; otherwise the JSON array
        // is submitted for the user.
        if ("[]".equals(activity.answerArray.toString())) {
            Intent intent = new Intent(activity, V2AnswerResultActitvity.class);
            intent.putExtra("paperId", activity.paperId);
            activity.startActivity(intent);
        } else {
            activity.submitAnswers(activity.username, activity.answerArray.toString());
        }
    }
}
