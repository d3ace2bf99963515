/*
 * Opens the detail page for a tapped wrong question. The list position is shifted down by one, so
 * position 1 reads row 0 of questionData.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenvoza.common.data.DataRow;

/**
 * 点击题目
 *
 */

 class MyWrongQuestionItemClickListener implements OnItemClickListener {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionItemClickListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DataRow row = activity.questionData.getDataRow(position - 1);

        Intent intent = new Intent(activity, MyErrQuestionInfoActivity.class);
        //id
        intent.putExtra("QUESTION_ID", row.getString("questionid"));
        //试卷ID
        intent.putExtra("ZHB_ID", row.getString("id"));
        activity.startActivity(intent);
    }
}
