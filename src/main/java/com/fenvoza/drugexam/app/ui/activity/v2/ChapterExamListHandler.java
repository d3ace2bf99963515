/*
 * Handles messages for the chapter exam list on its thread. Message 100 requests the first chapter
 * page at index "0" with the activity's page size, message 2 shows a long login-failure toast, and
 * any other code is ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ChapterExamListHandler extends Handler {

    final V2ChapterExamListActivity activity;

    ChapterExamListHandler(V2ChapterExamListActivity v2ChapterExamListActivity) {
        // super() binds the handler to the looper of the thread that constructs it, so it must be
        // created on a thread that has one.
        super();
        activity = v2ChapterExamListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.requestChapters(activity.userName, "", activity.pageSize + "", "0");
                break;
            case 2:
                // 获取出错
                Toast.makeText(activity.activity, "登录失败", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
