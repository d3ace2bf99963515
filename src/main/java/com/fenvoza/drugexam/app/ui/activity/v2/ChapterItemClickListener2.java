/*
 * Opens the unit exam list for a tapped chapter, or shows a short toast when the chapter's count
 * column is "0". The chapter's kmid and km values are passed as PaperID and PaperName, with flag
 * set to "chapterExam".
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenvoza.common.data.DataRow;

class ChapterItemClickListener2 implements AdapterView.OnItemClickListener {

	final V2ChapterExamListActivity activity;

	ChapterItemClickListener2(V2ChapterExamListActivity v2ChapterExamListActivity) {
		activity = v2ChapterExamListActivity;
	}

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        // The list position is one ahead of the chapterList row index, so tapping position 4 reads
        // row 3.
        DataRow row = activity.chapterList.getDataRow(position - 1);
        if ("0".equals(row.getString("count"))) {// 该章节下没有试题
            Toast.makeText(activity, "该章节下无任何试题!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity.activity, V2UnitExamListActivity.class);
            intent.putExtra("PaperID", row.getString("kmid"));// 将该章节ID传过去
            intent.putExtra("PaperName", row.getString("km"));// 将章节名称传过去
            intent.putExtra("flag", "chapterExam");
            activity.activity.startActivity(intent);
        }
    }
}
