/*
 * Click handler bound to one paper id: it dismisses the PopupHelper's dialog, then passes the
 * helper's activity and user name with that id to PaperManager.restartPaper.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.view.View;

import com.fenvoza.drugexam.app.data.PaperManager;

class LaunchPaperListener implements View.OnClickListener {
    final PopupHelper adapter;
    private final String paperId;

    LaunchPaperListener(PopupHelper adapter, String paperId) {
        this.adapter = adapter;
        this.paperId = paperId;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
        PaperManager.restartPaper(adapter.activity, adapter.userName, paperId, "", 1);
    }
}
