/*
 * Handles pull gestures on the chapter exam list in two modes: pulling from the start resets to
 * page 0, and pulling from the end advances one page. When the stored logintype is "online",
 * chapters come through requestChapters. Any other value reads a page from the local ChapterTable
 * into examList, copies its rows into chapterList and then notifies the adapter. A refresh
 * replaces the rows, and a load-more appends them. In every case a task is posted one second later
 * to end the list's refreshing state.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.db.ChapterTable;

/**
 * 下拉刷新事件监听器
 */
class ChapterExamPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final V2ChapterExamListActivity activity;

    ChapterExamPullListener(V2ChapterExamListActivity v2ChapterExamListActivity) {
        activity = v2ChapterExamListActivity;
    }

    @Override
    // 下拉刷新，上拉加载触发的事件
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        String label = DateUtils.formatDateTime(
                activity.activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // 显示刷新进度条
        activity.listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        // 下拉刷新label
        activity.listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        // 释放开始刷新label
        activity.listView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
        // 更新刷新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {// 判断是否由下拉动作触发的刷新
            activity.pageIndex = 0;// 设置断点为0
            // The constant is compared against the stored value, so a null logintype falls into
            // the local branch instead of throwing.
            if ("online".equals(ConfigPrefs.getString2(activity, "logintype"))) {//在线用户
                activity.requestChapters(activity.userName, "", "10",
                        activity.pageIndex + "");
            } else { // 本地用户
                activity.examList = ChapterTable.queryChaptersPage(activity.userName, activity.pageSize,
                        activity.pageIndex, activity.examType);

                // 清空原有列表
                while (activity.chapterList.getRowCount() > 0) {
                    activity.chapterList.deleteRow(0);
                }
                for (int j = 0; j < activity.examList.getRowCount(); j++) {
                    activity.chapterList.insertRow(activity.examList.getDataRow(j));
                }

                activity.adapter.notifyDataSetChanged();
            }
            // 延时结束刷新状态
            activity.listView.postDelayed(new ChapterExamPullDownDoneTask(this), 1000);
        }

        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            activity.pageIndex++;// 执行加载更多操作，将当前断点加1
            if ("online".equals(ConfigPrefs.getString2(activity, "logintype"))) {// 在线用户
                activity.requestChapters(activity.userName, "", "10", activity.pageIndex + "");
            } else { //本地用户
                activity.examList = ChapterTable.queryChaptersPage(activity.userName, activity.pageSize,
                        activity.pageIndex, activity.examType);

                // Load-more appends the new page after the existing rows without clearing them. If
                // the local query returns no rows, nothing is added, but pageIndex stays advanced.
                for (int j = 0; j < activity.examList.getRowCount(); j++) {
                    activity.chapterList.insertRow(activity.examList.getDataRow(j));
                }
                activity.adapter.notifyDataSetChanged();
            }

            // 延时结束加载更多状态
            activity.listView.postDelayed(new ChapterExamPullUpDoneTask(this), 1000);
        }
    }
}
