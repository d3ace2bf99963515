/*
 * Click listener that dismisses downloadDialog1, then starts PaperExplorerActivity for the paper
 * id captured at construction, passing an empty PaperName.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

class OpenPaperExplorerListener implements android.view.View.OnClickListener {
    OpenPaperExplorerListener(V2WebViewActivity v2WebViewActivity, String paperId) {
        activity = v2WebViewActivity;
        this.paperId = paperId;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
        Intent intent = new Intent(activity, com.fenvoza.drugexam.app.ui.activity.PaperExplorerActivity.class);
        intent.putExtra("PaperID", paperId);
        // new String() sends an empty name, not null, so the extra is always present.
        intent.putExtra("PaperName", new String());
        activity.startActivity(intent);
    }

    final V2WebViewActivity activity;
    private final String paperId;
}
