/*
 * Runs on the UI thread for the message detail page and turns worker results into UI. Code 2 shows
 * the text carried in msg.obj. Code 3 shows a fixed network-failure toast. Unknown codes are
 * ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * 消息处理Handler
 *
 */

 class MyClassMessageDetailHandler extends Handler {
	private final MyClassMessageDetailActivity activity;

    MyClassMessageDetailHandler(MyClassMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                String noticeId2 = (String) msg.obj;
                Toast.makeText(activity, noticeId2, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(activity, "由于网络原因，消息状态回传失败。", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                String msg5 = (String) msg.obj;
                // Code 5 opens the relogin dialog with readHandler and code 4. The login handler
                // maps code 4 to startMarkReadThread, so a successful login retries the read mark.
                UiHelper.showReloginDialog(activity, msg5, activity.readHandler, 4);
                break;
        }
    }
}
