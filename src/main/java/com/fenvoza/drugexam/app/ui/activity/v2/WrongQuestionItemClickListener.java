/*
 * Opens MyErrQuestionInfoActivity for a tapped wrong question, passing the row's "questionid" as
 * QUESTION_ID and its "id" as ZHB_ID.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.ui.activity.MyErrQuestionInfoActivity;

class WrongQuestionItemClickListener implements AdapterView.OnItemClickListener {


    final V2MyWrongQuestionActivity activity;

    WrongQuestionItemClickListener(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
        String questionid, zhb_id;
        // The tapped position is shifted down by one before indexing questionData, so position 1
        // reads row 0 and position n reads row n - 1.
        DataRow dd = activity.questionData.getDataRow(pos - 1);
        questionid = dd.getString("questionid");
        zhb_id = dd.getString("id");

        Intent intent = new Intent(activity.context,
                MyErrQuestionInfoActivity.class);
        intent.putExtra("QUESTION_ID", questionid);
        intent.putExtra("ZHB_ID", zhb_id);
        activity.startActivity(intent);
    }
}
