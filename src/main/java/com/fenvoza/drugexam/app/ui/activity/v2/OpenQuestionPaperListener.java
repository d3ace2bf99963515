/*
 * Closes the activity's downloadDialog1 on click and opens QuestionActivity with PaperID, an empty
 * PaperName and flag "0", all as string extras.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;

class OpenQuestionPaperListener implements android.view.View.OnClickListener {
    OpenQuestionPaperListener(V2WebViewActivity v2WebViewActivity, String paperId) {
        activity = v2WebViewActivity;
        this.paperId = paperId;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
        // These are the same extras the resume listeners send after they reset the answer row, but
        // no database update happens here.
        Intent intent = new Intent(activity, QuestionActivity.class);
        intent.putExtra("PaperID", paperId);
        intent.putExtra("PaperName", new String());
        intent.putExtra("flag", "0");
        activity.startActivity(intent);
    }

    final V2WebViewActivity activity;
    private final String paperId;
}
