/*
 * Handles pull-to-refresh on the chapter list: without online login it only ends the refresh
 * state, otherwise it reloads chapters from the network.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.ConfigPrefs;

/**
 * 刷新监听
 */
class ChapterRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener{
	final V2CourseChapterListActivity activity;
	ChapterRefreshListener(V2CourseChapterListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onRefresh() {
		// 判断是登录方式，在线登录走else
		if (!"online".equals(ConfigPrefs.getString2(activity,"logintype"))) {
			activity.chapterList.onRefreshComplete();
		} else {
			// Resetting the index before the call makes the request ask for page "0".
			activity.pageIndex=0;
			activity.loadChaptersFromNetwork(activity.userName, activity.courseId, activity.pageSize+"",activity.pageIndex+"");
			 

		}
	}
}
