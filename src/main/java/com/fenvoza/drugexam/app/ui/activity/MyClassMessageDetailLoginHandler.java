/*
 * Handles the result of a relogin. Code 2 shows a failure toast. Code 4 restarts the mark-read
 * thread. Other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 用户登录的Handler
 *
 */

 class MyClassMessageDetailLoginHandler extends Handler {
	private final MyClassMessageDetailActivity activity;

    MyClassMessageDetailLoginHandler(MyClassMessageDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                break;
            case 4:
                activity.startMarkReadThread();
                break;
        }
    }
}
