/*
 * Main-thread handler that refreshes the courseware list and shows download and relogin feedback
 * by message code. Codes 1, 2 and 5 empty the shared dataList, reload the page at pageOffset for
 * currentTab and notify the adapter. Code 4 resets the offset and reloads online data for tabs 1
 * to 3. Code 201 opens the downloading progress dialog that codes 5, 6 and 109 later dismiss. Code
 * 109 passes the activity's refreshHandler and code 101 to the relogin dialog, and code 538
 * removes the current courseware id from the shared history keywords.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class CourseWareListHandler extends Handler {
    final V2CourseWareListActivity activity;

    CourseWareListHandler(V2CourseWareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Rows are removed from index 0 until none remain, so loadCoursePage refills an
                // empty table. On an already empty table the loop does nothing.
                while (0 < activity.dataList.getRowCount()) {
                    activity.dataList.deleteRow(0);
                }
                activity.loadCoursePage(activity.pageSize, activity.pageOffset, activity.currentTab);
                activity.coursewareAdapter.notifyDataSetChanged();
                activity.coursewareAdapter.notifyDataSetInvalidated();
                break;

            case 2:
                while (0 < activity.dataList.getRowCount()) {
                    activity.dataList.deleteRow(0);
                }
                activity.loadCoursePage(activity.pageSize, activity.pageOffset, activity.currentTab);
                activity.coursewareAdapter.notifyDataSetChanged();
                activity.coursewareAdapter.notifyDataSetInvalidated();
                break;

            case 4:
                // Any tab value other than 1, 2 or 3 leaves both the offset and the data
                // untouched.
                if (activity.currentTab == 1) {
                    activity.pageOffset = 0;
                    activity.loadOnlineCourses(1, false);
                } else if (activity.currentTab == 2) {
                    activity.pageOffset = 0;
                    activity.loadOnlineCourses(2, false);
                } else if (activity.currentTab == 3) {
                    activity.pageOffset = 0;
                    activity.loadOnlineCourses(3, false);
                }
                break;

            case 5:
                // Codes 5, 6 and 109 dismiss the dialog that code 201 creates, so 201 must be
                // handled before any of them.
                activity.progressDialog.dismiss();
                UiHelper.showToastResource(activity, R.string.message_downloaded);
                while (0 < activity.dataList.getRowCount()) {
                    activity.dataList.deleteRow(0);
                }
                activity.loadCoursePage(activity.pageSize, activity.pageOffset, activity.currentTab);
                activity.coursewareAdapter.notifyDataSetChanged();
                activity.coursewareAdapter.notifyDataSetInvalidated();
                Log.e("wang", "练习下载完成");
                break;

            case 6:
                activity.progressDialog.dismiss();
                UiHelper.showToastResource(activity, R.string.message_paper_not_exist);
                break;

            case 101:
                UiHelper.showToastResource(activity, R.string.message_submit_ok);
                break;

            case 109:
                activity.progressDialog.dismiss();
                UiHelper.showReloginDialog(activity, (String) msg.obj, activity.refreshHandler, 101);
                break;

            case 201:
                // The dialog is indeterminate and can be cancelled with the back key, but the next
                // line stops taps outside it from closing it.
                activity.progressDialog = ProgressDialog.show(activity, "", activity.getText(R.string.message_downloading), true, true);
                activity.progressDialog.setCanceledOnTouchOutside(false);
                break;

            case 301:
                // Code 301 reloads tab 1 with the flag true, whereas code 4 passes false for each
                // tab.
                activity.loadOnlineCourses(1, true);
                break;

            case 538:
                // AppContext.historyKeywords is static and shared, so the removal is visible
                // everywhere it is read.
                AppContext.historyKeywords.remove(activity.courseWareId);
                break;
        }
    }
}
