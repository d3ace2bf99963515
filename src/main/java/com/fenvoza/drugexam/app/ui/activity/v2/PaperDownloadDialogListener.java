/*
 * Click listener that dismisses downloadDialog1 and then calls PaperManager.restartPaper for the
 * activity's userName and the stored paper id, with an empty string and 1 as the last two
 * arguments.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.drugexam.app.data.PaperManager;

class PaperDownloadDialogListener implements android.view.View.OnClickListener {
    PaperDownloadDialogListener(V2WebViewActivity webViewActivity, String paperId) {
        activity = webViewActivity;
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
