/*
 * Click listener for reviewing earlier questions: sets footer icon state 1, then goes back one
 * question unless the paper forbids it.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.data.PaperManager;

class QuestionReviewListener implements View.OnClickListener {
    final V2QuestionActivity activity;

    QuestionReviewListener(V2QuestionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.setFooterIcons(1);
        // N from getPaperProp4 for this paperId blocks going back with a toast; any other value,
        // null included, allows it.
        if ("N".equals(PaperManager.getPaperProp4(activity.paperId))) {
            Toast.makeText(activity, "此试卷不允许回看试题！", Toast.LENGTH_SHORT).show();
        } else {
            activity.goPreviousQuestion();
        }
    }
}
