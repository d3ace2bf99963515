/*
 * Opens V2PaperExplorerActivity for the question tapped on the result page, passing the question
 * id, paper id and answerFlag as useLevel.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 结果页中点击试题
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private final V2AnswerResultActitvity activity;
    ResultItemClickListener(V2AnswerResultActitvity a) { activity = a; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are read at position - 1, so position 1 opens data row 0.
        String quesId = activity.data.getDataRow(position - 1).getString("ID");
        Intent intent = new Intent(activity.context, V2PaperExplorerActivity.class);
        // TotalNum is rightCount when answerFlag is "1" and wrongCount for any other value.
        if (activity.answerFlag.equals("1")) {
            intent.putExtra("TotalNum", activity.rightCount);
        } else {
            intent.putExtra("TotalNum", activity.wrongCount);
        }
        intent.putExtra("quesId", quesId);
        intent.putExtra("PaperID", activity.paperId);
        intent.putExtra("useLevel", activity.answerFlag);
        activity.startActivity(intent);
    }
}
