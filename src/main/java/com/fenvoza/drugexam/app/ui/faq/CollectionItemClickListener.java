/*
 * Opens the detail screen for a tapped row of the collections list. It copies nine text columns of
 * that row from the fragment's collections table into intent extras, adds Status "2", and starts
 * FAQMyQuerstionDeatilActivity. The two other item listeners do the same for their own tables.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.ui.activity.FAQMyQuerstionDeatilActivity;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final FaqQuestionFragment outer;

    CollectionItemClickListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(outer.getActivity(), FAQMyQuerstionDeatilActivity.class);
        // the list's header view takes position 0
        int position = arg2 - 1;
        // Example: tapping the first data row gives arg2 = 1, so row 0 is read; each extra below
        // looks that row up again by the same index.
        intent.putExtra("title", outer.collections.getDataRow(position).getString("title"));
        intent.putExtra("etypename", outer.collections.getDataRow(position).getString("etypename"));
        intent.putExtra("addtime", outer.collections.getDataRow(position).getString("addtime"));
        intent.putExtra("userName", outer.collections.getDataRow(position).getString("userName"));
        intent.putExtra("SubjectIDName", outer.collections.getDataRow(position).getString("SubjectIDName"));
        intent.putExtra("UnitIDName", outer.collections.getDataRow(position).getString("UnitIDName"));
        intent.putExtra("rastustext", outer.collections.getDataRow(position).getString("rastustext"));
        intent.putExtra("rcontent", outer.collections.getDataRow(position).getString("rcontent"));
        intent.putExtra("IContent", outer.collections.getDataRow(position).getString("IContent"));
        // Status is the only extra that differs by list: "0" for my questions, "1" for other
        // questions and "2" here.
        intent.putExtra("Status", "2");
        outer.startActivity(intent);
    }
}
