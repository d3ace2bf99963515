/*
 * Ends the chapter list screen on click by finishing its activity, the same action as the chapter
 * back listener.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/**
 * 关闭按钮事件
 */
class ChapterCloseClickListener implements View.OnClickListener{
	final V2CourseChapterListActivity activity;
	ChapterCloseClickListener(V2CourseChapterListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
