/*
 * Handles the coach class schedule screen's messages by code. Code 1 redraws the schedule and
 * closes the loading dialog once the load thread finishes. Code 300 requests the first remote
 * course page of 10, and code 2 reports a fetch failure. Code 3, also reached from 1998 after a
 * network toast, merges a page of courses carried as a DataTable in msg.obj into the course list.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

class CoachClassScheduleHandler extends Handler {

    final V2CoachClassScheduleActivity activity;

    CoachClassScheduleHandler(V2CoachClassScheduleActivity v2CoachClassScheduleActivity) {
        super();
        activity = v2CoachClassScheduleActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshSchedule();
                activity.loadingDialog.dismiss();
                break;
            case 300:// 远程获取课程列表
                activity.fetchCourseList(activity.userName, "10", "0");
                break;
            case 2:// 远程拉取数据出错
                UiHelper.showToastResource(activity, R.string.message_get_data_fail);
                break;
            case 1998:
                activity.maskView.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
                // 没有 break，继续按 case 3 处理
            case 3:// 获取了远程课程
                activity.maskView.setVisibility(View.GONE);
                // 记录更新时间
                activity.saveLastUpdate();
                activity.courseListView.setLastUpdatedTextView(new Date().toLocaleString());
                DataTable data = (DataTable) msg.obj;
                // The block runs unless this is page 1 with no rows. For example, pageIndex 1 with
                // an empty or null table goes to the no-data branch, while pageIndex 2 with 0 rows
                // still updates the footer and the adapter.
                if (activity.pageIndex != 1 || data != null && data.getRowCount() != 0) {
                    if (data.getRowCount() != 0) {
                        if (activity.pageIndex == 1) {
                            // On page 1 the accumulated courseData is replaced with a new table
                            // before rows are appended, so a pull-down starts the list over rather
                            // than adding to it.
                            activity.courseData = new DataTable();
                            //页面下拉了，重新加载视为刷新
                            activity.courseListView.onRefreshComplete();
                        }
                        activity.courseListView.setVisibility(View.VISIBLE);
                    }
                    // Any row count other than 10, such as 7, tags the list 1001 and hides the
                    // footer; exactly 10 rows tag it 1002.
                    if (data.getRowCount() != 10) {
                        // 返回的记录不足则不显示加载更多
                        activity.courseListView.setTag(1001);
                        activity.courseListView.hideFooter();
                    } else {
                        // 数据项足够的情况下可显示加载更多
                        activity.courseListView.setTag(1002);
                    }
                    for (int i = 0; i < data.getRowCount(); i++) {
                        activity.courseData.insertRow(data.getDataRow(i));// 取出DataTable中第i行
                    }
                    activity.courseAdapter.setData(activity.courseData);
                } else {// 没有数据时隐藏列表并显示无数据提示信息
                    activity.courseListView.setVisibility(View.GONE);
                    activity.pageIndex = 0;
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
