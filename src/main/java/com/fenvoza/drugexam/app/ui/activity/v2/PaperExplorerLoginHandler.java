/*
 * Reacts to login results for the paper explorer. Codes 100 and 200 request the first page of
 * random answers, with "Y" and "N" respectively, passing pageSize and "0" for the last arguments.
 * Code 2 shows a login-failure toast, and other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PaperExplorerLoginHandler extends Handler {

    final V2PaperExplorerActivity activity;

    PaperExplorerLoginHandler(V2PaperExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.requestRandomAnswers(activity.userName, "Y",
                        String.valueOf(activity.pageSize),
                        "0", "0");
                break;
            case 200:
                activity.requestRandomAnswers(activity.userName, "N",
                        String.valueOf(activity.pageSize),
                        "0", "0");
                break;
            case 2:
                // 登录失败
                Toast.makeText(activity.context, "登录失败", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
