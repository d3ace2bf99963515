/*
 * Opens the detail screen for a tapped row of other users' questions. It copies nine columns of
 * that row from otherQuestions into intent extras, marks them with Status "1", and starts
 * FAQMyQuerstionDeatilActivity.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.ui.activity.FAQMyQuerstionDeatilActivity;

class OtherQuestionItemClickListener implements AdapterView.OnItemClickListener {
    final FaqQuestionFragment outer;

    OtherQuestionItemClickListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // the list's header view takes position 0
        final int position = arg2 - 1;
        Intent intent = new Intent(outer.getActivity(), FAQMyQuerstionDeatilActivity.class);
        // Example: a tap at arg2 = 1, the first row under the header, reads row 0 of
        // otherQuestions; each extra repeats that lookup.
        intent.putExtra("title", outer.otherQuestions.getDataRow(position).getString("title"));
        intent.putExtra("etypename", outer.otherQuestions.getDataRow(position).getString("etypename"));
        intent.putExtra("addtime", outer.otherQuestions.getDataRow(position).getString("addtime"));
        intent.putExtra("userName", outer.otherQuestions.getDataRow(position).getString("userName"));
        intent.putExtra("SubjectIDName", outer.otherQuestions.getDataRow(position).getString("SubjectIDName"));
        intent.putExtra("UnitIDName", outer.otherQuestions.getDataRow(position).getString("UnitIDName"));
        intent.putExtra("rastustext", outer.otherQuestions.getDataRow(position).getString("rastustext"));
        intent.putExtra("rcontent", outer.otherQuestions.getDataRow(position).getString("rcontent"));
        intent.putExtra("IContent", outer.otherQuestions.getDataRow(position).getString("IContent"));
        // Status "1" marks this list; the own-questions and collection listeners send "0" and "2".
        intent.putExtra("Status", "1");
        outer.startActivity(intent);
    }
}
