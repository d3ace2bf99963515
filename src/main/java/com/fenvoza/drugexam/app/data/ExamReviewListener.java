/*
 * Click listener that closes its dialog and opens QuestionActivity for the paper. It sends the
 * same PaperID, PaperName and flag "0" extras as ExamResumeListener, but without resetting the
 * ZEAnswer row.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;

class ExamReviewListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;
    private final String paperId;
    private final String paperName;

    ExamReviewListener(Dialog dialog, Activity activity, String paperId, String paperName) {
        this.dialog = dialog;
        this.activity = activity;
        this.paperId = paperId;
        this.paperName = paperName;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent(this.activity, QuestionActivity.class);
        intent.putExtra("PaperID", this.paperId);
        intent.putExtra("PaperName", this.paperName);
        // This extra is the only difference from ExamReturnListener.
        intent.putExtra("flag", "0");
        this.activity.startActivity(intent);
    }
}
