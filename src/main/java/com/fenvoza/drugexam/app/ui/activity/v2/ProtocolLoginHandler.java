/*
 * Continues after login on the protocol screen. Code 100 starts loadProtocols, code 2 shows a long
 * login-failure toast, and any other code is ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理登录后的回调事件。
 */
class ProtocolLoginHandler extends Handler {


    final V2MyProtocolActivity activity;

    ProtocolLoginHandler(V2MyProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.loadProtocols();
                break;
            case 2:
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
