/*
 * Handler that maps message codes to V2QuestionActivity network calls on the handler's thread.
 * Code 2 shows a login-failure toast, 100 fetches a random paper, 101 fetches the paper and 102
 * submits answerArray again; other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Handler for question activity async messages */
class QuestionHandler extends Handler {
    final V2QuestionActivity activity;

    QuestionHandler(V2QuestionActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(activity.context, "登录失败", Toast.LENGTH_LONG).show();
                break;
            case 100:
                // Page size and index are passed as strings read at handling time, e.g. pageSize
                // 20 becomes "20".
                activity.fetchRandomPaper(activity.username, "" + activity.pageSize, "" + activity.pageIndex);
                break;
            case 101:
                activity.fetchPaper(activity.username, "" + activity.pageSize, "" + activity.pageIndex);
                break;
            case 102:
                activity.submitAnswers(activity.username, activity.answerArray.toString());
                break;
        }
    }
}
