/*
 * Click listener that dismisses downloadDialog1 and starts QuestionActivity for its paper id, with
 * an empty PaperName and the flag extra set to the string "0".
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

class OpenQuestionListener implements android.view.View.OnClickListener {
    OpenQuestionListener(V2WebViewActivity webViewActivity, String paperId) {
        activity = webViewActivity;
        this.paperId = paperId;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
        Intent intent = new Intent(activity, com.fenvoza.drugexam.app.ui.activity.QuestionActivity.class);
        intent.putExtra("PaperID", paperId);
        intent.putExtra("PaperName", new String());
        // flag is passed as a string extra, not as a number.
        intent.putExtra("flag", "0");
        activity.startActivity(intent);
    }

    final V2WebViewActivity activity;
    private final String paperId;
}
