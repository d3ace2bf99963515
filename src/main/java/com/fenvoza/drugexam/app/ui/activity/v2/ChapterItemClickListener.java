/*
 * Opens the courseware list for a tapped chapter, passing the course id, the chapter row's "ID" as
 * catalog id and its name as intent extras.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;

/**
 * 章节点击事件
 */
class ChapterItemClickListener implements AdapterView.OnItemClickListener{
	final V2CourseChapterListActivity activity;
	ChapterItemClickListener(V2CourseChapterListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("V2MainFragment", "position=:" + position);
		// Subtracting one maps list position 1 to chapter row 0, so the chapter table is always
		// indexed one below the clicked position.
		DataRow row = activity.chapters.getDataRow(position - 1);
		// 创建一个CourseWareListActivity的意图
		Intent courseList = new Intent(activity,V2CourseWareListActivity.class);
		courseList.putExtra("courseId", activity.courseId);
		// The courseware screen receives the row's "ID" (the chapter's catalog) with the course id.
		courseList.putExtra("catalogId", row.getString("ID"));
		Log.i("CourseChapterList", "courseId"+activity.courseId+"catalogId"+row.getString("ID")+"name"+row.getString("name"));
		courseList.putExtra("chapterName", row.getString("name"));
		activity.startActivity(courseList);						
	
	}
	
}
