/*
 * Pull-to-refresh handler for the chapter exam list. After setting the loading labels, a pull from
 * the top reloads page 0 and a pull from the bottom loads the next page. If the stored login type
 * is not "online", the page is read from SectionTable into examList and copied into cachedList,
 * followed by notifyDataSetChanged. Otherwise loadExamList fetches the page from the server. Both
 * pull directions post a task that ends the refreshing indicator one second later.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.fenvoza.drugexam.app.ConfigPrefs;

/** 给章节考试列表设置的刷新监听器 **/
class UnitExamRefreshListener implements OnRefreshListener<ListView>{

	final V2UnitExamListActivity activity;
	UnitExamRefreshListener(V2UnitExamListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> prlv) {
		String label = DateUtils.formatDateTime(activity.activityContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
	    activity.listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
	    activity.listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
	    activity.listView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
	    prlv.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+label);

	    // 从第一页重新加载
	    if (prlv.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
	    	activity.pageIndex = 0;

	    	// Any value other than exactly "online", including a missing one, takes the local
	    	// database path.
	    	if(!"online".equals(ConfigPrefs.getString2(activity, "logintype"))){
	    		activity.examList = com.fenvoza.drugexam.app.db.SectionTable.querySectionsPage(activity.userName, activity.paperId, activity.pageSize, activity.pageIndex,activity.examType);
	    		// Deleting row 0 once per existing row empties cachedList, e.g. 3 rows mean three
	    		// deletions, before the first page is inserted.
	    		for (int i=activity.cachedList.getRowCount();i>0;i--){    			
	    			activity.cachedList.deleteRow(0);
	    		}
	    		for(int i = 0 ; i<activity.examList.getRowCount();i++){
	    			activity.cachedList.insertRow(activity.examList.getDataRow(i));
	    		}
	    		activity.adapter.notifyDataSetChanged();
	    	}else{
	    		//从服务器获取题目
	    		activity.loadExamList(activity.userName, activity.paperId, ""+activity.pageSize, ""+activity.pageIndex);
	    	}

	    	// The stop task is posted after a fixed 1000 ms whichever path ran, without waiting on
	    	// the server load.
	    	activity.listView.postDelayed(new UnitExamRefreshStopTask(this), 1000);

	    }
	    // 加载下一页
	    if (prlv.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
	    	// The index is advanced before loading, e.g. 0 becomes 1 and page 1 is requested.
	    	activity.pageIndex += 1;

	    	if(!"online".equals(ConfigPrefs.getString2(activity, "logintype"))){
	    		// Load-more appends the new page after the existing rows without clearing, so
	    		// cachedList grows by one page per pull.
	    		activity.examList = com.fenvoza.drugexam.app.db.SectionTable.querySectionsPage(activity.userName, activity.paperId, activity.pageSize, activity.pageIndex,activity.examType);
	    		for(int i = 0 ; i<activity.examList.getRowCount();i++){
	    			activity.cachedList.insertRow(activity.examList.getDataRow(i));
	    		}

	    		activity.adapter.notifyDataSetChanged();
	    	}else{
	    		activity.loadExamList(activity.userName, activity.paperId, ""+activity.pageSize, ""+activity.pageIndex);
	    	}

	    	activity.listView.postDelayed(new UnitExamLoadMoreStopTask(this), 1000);
	    }
	}

}
