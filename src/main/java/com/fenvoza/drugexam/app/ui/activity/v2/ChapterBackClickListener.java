/*
 * Finishes the chapter list activity it holds when clicked, so the user returns to the previous
 * screen.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/**
 * 返回按钮事件
 */
class ChapterBackClickListener implements View.OnClickListener{
	final V2CourseChapterListActivity activity;
	ChapterBackClickListener(V2CourseChapterListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
