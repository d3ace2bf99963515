/*
 * Click handler that dismisses the PopupHelper's dialog and starts PaperExplorerActivity from the
 * helper's activity for the paper id given at construction.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.PaperExplorerActivity;

class ViewPaperListener implements View.OnClickListener {
    final PopupHelper adapter;
    private final String paperId;

    ViewPaperListener(PopupHelper adapter, String paperId) {
        this.adapter = adapter;
        this.paperId = paperId;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
        Intent intent = new Intent(adapter.activity, PaperExplorerActivity.class);
        intent.putExtra("PaperID", paperId);
        // PaperName goes out empty; the paper is identified only by PaperID.
        intent.putExtra("PaperName", new String());
        adapter.activity.startActivity(intent);
    }
}
