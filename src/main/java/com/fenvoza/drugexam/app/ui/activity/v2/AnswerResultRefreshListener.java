/*
 * Drives pull-to-refresh on the answer result list. A pull from the top empties the shared data
 * table and restarts paging from page 0, while a pull from the bottom advances pageIndex and asks
 * for the next page. Both directions first relabel the loading header or footer and stamp it with
 * the current time. When the "logintype" preference is "online", pages come from
 * activity.loadAnswers, with "Y" when answerFlag is "1" and "N" otherwise. Any other login type
 * just closes the refresh indicator one second later.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

class AnswerResultRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {


    /**
     * Activity whose listView, data table, paging fields and loadAnswers method this listener
     * reads and changes.
     */
    final V2AnswerResultActitvity activity;

    AnswerResultRefreshListener(V2AnswerResultActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshview) {
        // Formatted once per refresh, so whichever branch runs shows the same abbreviated
        // date-and-time in its last-updated label.
        String label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // 下拉刷新操作,从网络或本地拿数据
        if (refreshview.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            activity.listView.getLoadingLayoutProxy().setRefreshingLabel(
                    "正在刷新");
            activity.listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
            activity.listView.getLoadingLayoutProxy().setReleaseLabel(
                    "释放开始刷新");
            refreshview.getLoadingLayoutProxy().setLastUpdatedLabel(
                    "最后更新时间:" + label);
            // Page counter and firstLoad are reset before the request, so a following pull-up
            // counts on from 0 to 1.
            activity.pageIndex = 0;
            activity.firstLoad = true;
            if ("online".equals(ConfigPrefs.getString2(activity.context,
                    "logintype"))) {
                // Deleting row 0 until getRowCount reaches 0 empties the same table object in
                // place. An already empty table skips the loop.
                while (0 < activity.data.getRowCount()) {
                    activity.data.deleteRow(0);
                }
                if ("1".equals(activity.answerFlag)) {
                    // 联网加载所有正确试题
                    activity.loadAnswers(activity.username, "Y",
                            String.valueOf(activity.pageSize),
                            "0", activity.paperId);
                } else {
                    // 联网加载所有错误试题
                    activity.loadAnswers(activity.username, "N",
                            String.valueOf(activity.pageSize),
                            "0", activity.paperId);
                }
            } else {
                // Offline there is nothing to fetch, so a task posted 1000 ms later on the list
                // closes the refresh indicator.
                activity.listView.postDelayed(new Runnable() {

                    // 刷新完成

                    @Override
                    public void run() {
                        activity.listView.onRefreshComplete();
                    }
                }, 1000);
            }
        }
        if (refreshview.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            // 上拉加载操作,从网络或本地拿数据
            activity.listView.getLoadingLayoutProxy().setRefreshingLabel(
                    "正在加载");
            activity.listView.getLoadingLayoutProxy()
                    .setPullLabel("上拉加载更多");
            activity.listView.getLoadingLayoutProxy().setReleaseLabel(
                    "释放开始加载");
            refreshview.getLoadingLayoutProxy().setLastUpdatedLabel(
                    "最后加载时间:" + label);
            // Incremented before the request, so the first pull-up after a refresh asks for page 1
            // and each later one for the next page. The offline branch increments it as well.
            activity.pageIndex++;
            activity.firstLoad = false;
            if ("online".equals(ConfigPrefs.getString2(activity.context,
                    "logintype"))) {
                if ("1".equals(activity.answerFlag)) {
                    // 联网加载所有正确试题
                    activity.loadAnswers(activity.username, "Y",
                            String.valueOf(activity.pageSize),
                            String.valueOf(activity.pageIndex),
                            activity.paperId);
                } else {
                    // 联网加载所有错误试题
                    activity.loadAnswers(activity.username, "N",
                            String.valueOf(activity.pageSize),
                            String.valueOf(activity.pageIndex),
                            activity.paperId);
                }
            } else {
                activity.listView.postDelayed(new Runnable() {

                    // 刷新完成

                    @Override
                    public void run() {
                        activity.listView.onRefreshComplete();
                    }
                }, 1000);
                // Offline pull-ups also show the no_data string while the indicator closes a
                // second later.
                Toast.makeText(activity.context,
                        activity.getResources().getString(R.string.no_data),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
