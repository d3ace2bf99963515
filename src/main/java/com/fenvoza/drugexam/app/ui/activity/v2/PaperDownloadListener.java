/*
 * On click, closes downloadDialog1 and asks PaperManager.restartPaper to restart the stored paper
 * for the activity's current userName, passing "" and 1 as its final arguments.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.drugexam.app.data.PaperManager;

class PaperDownloadListener implements android.view.View.OnClickListener {
    PaperDownloadListener(V2WebViewActivity activity, String paperId) {
        this.activity = activity;
        this.paperId = paperId;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
        PaperManager.restartPaper(activity, activity.userName, paperId, "", 1);
    }

    final V2WebViewActivity activity;
    private final String paperId;
}
