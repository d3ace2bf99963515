/*
 * Click handler that rewrites the user's ZEAnswer row for one paper, then dismisses the
 * PopupHelper's dialog and opens QuestionActivity with the same extras as the other question
 * launchers.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Intent;
import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;

class SaveAnswerTimeListener implements View.OnClickListener {
    final PopupHelper adapter;
    private final String paperId;

    SaveAnswerTimeListener(PopupHelper adapter, String paperId) {
        this.adapter = adapter;
        this.paperId = paperId;
    }

    @Override
    public void onClick(View v) {
        // reset the stored answer record so the paper starts over with its full time
        CountQuery cq = new CountQuery(
                "update ZEAnswer set begintime=? ,status=?,suspendtime=?,mark=? where paperid=? and username=?");
        cq.add(DateUtils2.getCurrentTime());
        cq.add("N");
        // The paper time is parsed as an integer and multiplied by 60; e.g. 90 stores 5400. A
        // non-numeric value throws here, before the update, dismiss or launch run.
        cq.add(String.valueOf(Integer.parseInt(AnswerHelper.getPaperTime(paperId)) * 60));
        cq.add("0.0");
        cq.add(paperId);
        // Binding order follows the placeholders: begin time, status, suspend time, mark, then
        // paper id and user name for the where clause.
        cq.add(adapter.userName);
        cq.executeNoQuery();
        adapter.dialog.dismiss();
        Intent intent = new Intent(adapter.activity, QuestionActivity.class);
        intent.putExtra("PaperID", paperId);
        intent.putExtra("PaperName", new String());
        intent.putExtra("flag", "1");
        adapter.activity.startActivity(intent);
    }
}
