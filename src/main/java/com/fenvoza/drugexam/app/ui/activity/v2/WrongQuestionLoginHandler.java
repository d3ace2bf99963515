/*
 * Resumes work after a relogin on the wrong-question screen. Code 17 restarts paper loading, 103
 * restarts the wrong-question load, 2 shows a long login-failure toast, and other codes are
 * ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Processes the login callback events.
 */
class WrongQuestionLoginHandler extends Handler {


    final V2MyWrongQuestionActivity activity;

    WrongQuestionLoginHandler(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                activity.startLoadPapers();
                break;
            case 103:
                activity.startLoadWrongQuestions();
                break;
            case 2:
                // 登录失败
                Toast.makeText(activity.context, "登录失败", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
