/*
 * Click listener that resets this user's saved answer state for a paper and then reopens it: it
 * updates the ZEAnswer row, dismisses downloadDialog1, and starts QuestionActivity with flag "0".
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.drugexam.app.data.AnswerHelper;

class ResumeExamListener implements android.view.View.OnClickListener {
    ResumeExamListener(V2WebViewActivity webViewActivity, String paperId) {
        activity = webViewActivity;
        this.paperId = paperId;
    }

    @Override
    public void onClick(View view) {
        // Parameters bind in placeholder order: now, status N, the suspend value, mark 0.0, then
        // paper id and the activity's userName for the where clause.
        CountQuery query = new CountQuery("update ZEAnswer set begintime=? ,status=?,suspendtime=?,mark=? where paperid=? and username=?");
        query.add(DateUtils2.getCurrentTime());
        query.add("N");
        // The paper time times 60, stored as text; e.g. "45" gives "2700"; a non-numeric value
        // throws NumberFormatException before any update runs.
        query.add(String.valueOf(Integer.parseInt(AnswerHelper.getPaperTime(paperId)) * 60));
        query.add("0.0");
        query.add(paperId);
        query.add(activity.userName);
        query.executeNoQuery();
        activity.downloadDialog1.dismiss();
        Intent intent = new Intent(activity, com.fenvoza.drugexam.app.ui.activity.QuestionActivity.class);
        intent.putExtra("PaperID", paperId);
        intent.putExtra("PaperName", new String());
        intent.putExtra("flag", "0");
        activity.startActivity(intent);
    }

    final V2WebViewActivity activity;
    private final String paperId;
}
