/*
 * Exit-confirmation click listener: it closes the dialog, finishes the activity with the
 * activity_in2/activity_out2 transition, then gathers the answers and submits them if there are
 * any.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.ExamController;

/** Confirms leaving: saves and submits pending answers */
class QuestionExitDialogListener implements View.OnClickListener {
    final V2QuestionActivity activity;
    private final Dialog dialog;

    QuestionExitDialogListener(V2QuestionActivity a, Dialog d) {
        this.activity = a;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_in2, R.anim.activity_out2);
        // Saves through ExamController before the current question's pending answer is merged into
        // answerMap.
        ExamController.saveAnswers(activity);
        // The current answerJson is merged only when answerChanged is set, keyed by the question
        // id so it replaces any older answer; clearing the flag marks it as merged.
        if (activity.answerChanged) {
            activity.answerMap.put(activity.currentQuestion.getString("id"), activity.answerJson);
            activity.answerChanged = false;
        }
        // Every map value is appended to answerArray in the map's key order.
        for (String key : activity.answerMap.keySet()) {
            activity.answerArray.put(activity.answerMap.get(key));
        }
        // An array that serialises to [] means there is nothing to submit; otherwise its JSON text
        // is sent with the username.
        if ("[]".equals(activity.answerArray.toString())) {
            activity.finish();
        } else {
            activity.submitAnswers(activity.username, activity.answerArray.toString());
        }
    }
}
