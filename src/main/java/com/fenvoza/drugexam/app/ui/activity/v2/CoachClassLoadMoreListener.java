/*
 * Refresh handler for the course list. When logintype is "online", it resets pageIndex to 0 and
 * fetches the first page using the activity's page size. For any other value, including null, it
 * ends the refresh at once.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.ConfigPrefs;

class CoachClassLoadMoreListener implements ListViewWithHeadAndFoot.OnRefreshListener {

    final V2CoachClassScheduleActivity activity;

    CoachClassLoadMoreListener(V2CoachClassScheduleActivity v2CoachClassScheduleActivity) {
        activity = v2CoachClassScheduleActivity;
    }

    @Override
    public void onRefresh() {
        // 如果是在线登录则获取远程数据并显示在列表中
        if ("online".equals(ConfigPrefs.getString2(activity, "logintype"))) {
            activity.pageIndex = 0;
            activity.fetchCourseList(activity.userName, activity.pageSize + "", activity.pageIndex + "");
        } else {// 离线登录时直接结束刷新
            activity.courseListView.onRefreshComplete();
        }
    }
}
