/*
 * Pull-to-refresh listener for the courseware list that reads pages either from the local database
 * or from the server, depending on the stored login type. Pulling from the start resets pageOffset
 * to 0 and replaces dataList with the first page. Pulling from the end increments pageOffset and
 * appends the next page. On tab 2, each locally loaded row gets an isComplete flag derived from a
 * count of question links for its PaperID. The spinner is closed by a task posted one second
 * later.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.data.CoursewareSync;

class CourseWareRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final V2CourseWareListActivity activity;

    CourseWareRefreshListener(V2CourseWareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The timestamp is formatted once per pull, with date and time in abbreviated form, and is
        // used as the last-updated label in both directions.
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // --- Pull-down to refresh (reset to first page) ---
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            // These labels are set on the activity's list view for this direction, because the
            // pull-up branch puts different ones on the same proxy.
            activity.listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
            activity.listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
            activity.listView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
            // Resetting to 0 before querying means a pull-down shows the first page no matter how
            // many pages had been loaded.
            activity.pageOffset = 0;
            activity.rebuildAdapter = true;
            activity.showNoMoreToast = false;

            if (!"online".equals(ConfigPrefs.getString2(activity, "logintype"))) {
                // Offline / local data path
                activity.resultList = CoursewareSync.queryCoursewaresPaged(activity.userName, activity.courseId, activity.catalogId, activity.pageSize, activity.pageOffset);
                // Old rows are cleared first so the new page replaces the list instead of adding
                // to it. This is also why index i below matches the inserted row.
                while (0 < activity.dataList.getRowCount()) {
                    activity.dataList.deleteRow(0);
                }
                for (int i = 0; i < activity.resultList.getRowCount(); i++) {
                    activity.dataList.insertRow(activity.resultList.getDataRow(i));
                    // Only tab 2 gets completion flags. Each row starts as "0" and becomes "1"
                    // when any ZEPaperQuestionRela row has its PaperID; e.g. a count of 12 gives
                    // "1" and a count of 0 keeps "0".
                    if (activity.currentTab == 2) {
                        String paperId = activity.resultList.getDataRow(i).getString("PaperID");
                        int count = new CountQuery("select count(*) from ZEPaperQuestionRela where PaperID=?", paperId).executeInt();
                        activity.dataList.set(i, "isComplete", "0");
                        if (count != 0) {
                            activity.dataList.set(i, "isComplete", "1");
                            Log.e("wang", activity.dataList.getDataRow(i).getString("isComplete"));
                        }
                    }
                }
                activity.coursewareAdapter.notifyDataSetChanged();
                // In the local path the spinner closes after one second. The online branch below
                // posts no such task here.
                activity.listView.postDelayed(new DelayedRefreshDoneTask(this), 1000L);
            } else {
                // Online data path
                activity.fetchCourseList(activity.userName, activity.courseId, activity.catalogId, activity.pageSize + "", activity.pageOffset + "", activity.currentTab + "");
            }
        }

        // --- Pull-up to load more (next page) ---
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            activity.listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
            activity.listView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
            activity.listView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
            // pageOffset advances by one per pull-up, e.g. from 0 to 1 on the first one, and is
            // sent with the unchanged pageSize.
            activity.pageOffset++;
            activity.rebuildAdapter = false;
            activity.showNoMoreToast = true;

            if (!"online".equals(ConfigPrefs.getString2(activity, "logintype"))) {
                // Offline / local data path
                activity.resultList = CoursewareSync.queryCoursewaresPaged(activity.userName, activity.courseId, activity.catalogId, activity.pageSize, activity.pageOffset);
                for (int i = 0; i < activity.resultList.getRowCount(); i++) {
                    activity.dataList.insertRow(activity.resultList.getDataRow(i));
                    if (activity.currentTab == 2) {
                        // Rows are appended, so the new row sits at the end rather than at i; e.g.
                        // with 10 rows already shown, the first new row lands at index 10.
                        int row = activity.dataList.getRowCount() - 1;
                        String paperId = activity.resultList.getDataRow(i).getString("PaperID");
                        int count = new CountQuery("select count(*) from ZEPaperQuestionRela where PaperID=?", paperId).executeInt();
                        activity.dataList.set(row, "isComplete", count != 0 ? "1" : "0");
                    }
                }
                activity.coursewareAdapter.notifyDataSetChanged();
            } else {
                // Online data path
                activity.fetchCourseList(activity.userName, activity.courseId, activity.catalogId, activity.pageSize + "", activity.pageOffset + "", activity.currentTab + "");
            }
            // Unlike the pull-down, the close task is posted for both the local and the online
            // path.
            activity.listView.postDelayed(new DelayedLoadMoreDoneTask(this), 1000L);
        }
    }
}
