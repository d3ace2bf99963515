/*
 * Handles pull gestures on the package list. It relabels the loading header and stamps the current
 * date and time. A pull from the start sets firstLoad to true and pageIndex to 0; a pull from the
 * end sets firstLoad to false and advances pageIndex. Both then call loadPage with a fixed page
 * size of "10" and the page index as a string.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新事件监听器
 */
class BuyQuestionPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final V2BuyQuestionPackageActivity activity;

	BuyQuestionPullListener(V2BuyQuestionPackageActivity v2BuyQuestionPackageActivity) {
		activity = v2BuyQuestionPackageActivity;
	}

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // FORMAT_ABBREV_ALL shortens the month and weekday names so the date and time fit the
        // header label.
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // 显示刷新进度条
        activity.listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        // 下拉刷新label
        activity.listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        // 释放开始刷新label
        activity.listView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
        // 更新刷新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {// 判断是否由下拉动作触发的刷新
            // 设置标志位firstLoad为true，表示当前操作为刷新操作，会刷新列表而不是加载更多
            activity.firstLoad = true;
            activity.pageIndex = 0;// 设置断点为0
            activity.loadPage(activity.username, "10", activity.pageIndex + "");
        }
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            // 加载更多时，将标志位firstLoad设置为false，表示当前操作为加载更多
            activity.firstLoad = false;
            // The increment happens before the call, so after a refresh at page 0 the next pull-up
            // asks for "1", then "2".
            activity.pageIndex++;// 执行加载更多操作，将当前断点加1
            activity.loadPage(activity.username, "10", activity.pageIndex + "");
        }
    }
}
