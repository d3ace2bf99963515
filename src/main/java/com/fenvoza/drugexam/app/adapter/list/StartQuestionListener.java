/*
 * Click handler that dismisses the PopupHelper's dialog and opens QuestionActivity for the paper
 * id it holds, passing PaperID, an empty PaperName and flag 1.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;

class StartQuestionListener implements View.OnClickListener {
    final PopupHelper adapter;
    private final String paperId;

    StartQuestionListener(PopupHelper adapter, String paperId) {
        this.adapter = adapter;
        this.paperId = paperId;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the popup is closed before the helper's activity hands off to the
        // question screen.
        adapter.dialog.dismiss();
        Intent intent = new Intent(adapter.activity, QuestionActivity.class);
        intent.putExtra("PaperID", paperId);
        intent.putExtra("PaperName", new String());
        intent.putExtra("flag", "1");
        adapter.activity.startActivity(intent);
    }
}
