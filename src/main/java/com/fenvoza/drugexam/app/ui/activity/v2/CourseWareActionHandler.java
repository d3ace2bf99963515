/*
 * Main-thread handler for the courseware list that maps message codes to actions. Code 2 shows a
 * login-failure toast, 100 refetches the course list with flag "1", 200 saves pendingNote for the
 * current courseware, 300 fetches that courseware's note, and 101 only logs. Other codes are
 * ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class CourseWareActionHandler extends Handler {
    final V2CourseWareListActivity activity;

    CourseWareActionHandler(V2CourseWareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(activity.context, "登录失败", Toast.LENGTH_LONG).show();
                break;

            case 100:
                // Page size and offset are sent as strings, e.g. pageSize 10 and pageOffset 0
                // become "10" and "0".
                activity.fetchCourseList(activity.userName, activity.courseId, activity.catalogId, activity.pageSize + "", activity.pageOffset + "", "1");
                break;

            case 101:
                Log.e("mmm", "试卷下载成功");
                break;

            case 200:
                activity.saveNote(activity.userName, activity.courseWareId, activity.pendingNote);
                break;

            case 300:
                activity.fetchNote(activity.userName, activity.courseWareId);
                break;
        }
    }
}
