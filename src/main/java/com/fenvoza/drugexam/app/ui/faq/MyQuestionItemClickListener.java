/*
 * Opens the detail screen for a tapped row of the user's own questions. It copies nine columns of
 * that row from myQuestions into intent extras, marks them with Status "0", and starts
 * FAQMyQuerstionDeatilActivity.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.ui.activity.FAQMyQuerstionDeatilActivity;

class MyQuestionItemClickListener implements AdapterView.OnItemClickListener {
    final FaqQuestionFragment outer;

    MyQuestionItemClickListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // the list's header view takes position 0
        final int position = arg2 - 1;
        Intent intent = new Intent(outer.getActivity(), FAQMyQuerstionDeatilActivity.class);
        // Example: with the header at position 0, a tap at arg2 = 3 reads row 2 of myQuestions for
        // every extra below.
        intent.putExtra("title", outer.myQuestions.getDataRow(position).getString("title"));
        intent.putExtra("etypename", outer.myQuestions.getDataRow(position).getString("etypename"));
        intent.putExtra("addtime", outer.myQuestions.getDataRow(position).getString("addtime"));
        intent.putExtra("userName", outer.myQuestions.getDataRow(position).getString("userName"));
        intent.putExtra("SubjectIDName", outer.myQuestions.getDataRow(position).getString("SubjectIDName"));
        intent.putExtra("UnitIDName", outer.myQuestions.getDataRow(position).getString("UnitIDName"));
        intent.putExtra("rastustext", outer.myQuestions.getDataRow(position).getString("rastustext"));
        // Unlike the two other list listeners, this one fills the rcontent extra from the row's
        // content column.
        intent.putExtra("rcontent", outer.myQuestions.getDataRow(position).getString("content"));
        intent.putExtra("IContent", outer.myQuestions.getDataRow(position).getString("IContent"));
        // Status "0" marks this list; the other-questions and collection listeners send "1" and
        // "2".
        intent.putExtra("Status", "0");
        outer.startActivity(intent);
    }
}
