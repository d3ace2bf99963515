/*
 * Main-thread handler for the free-play screen that reacts to two codes: 2 shows a login-failure
 * toast and 100 reloads data through loadData. Other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FreePlayMessageHandler extends Handler {
    final V2FreePlayActivity activity;

    FreePlayMessageHandler(V2FreePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                break;

            case 100:
                activity.loadData();
                break;
        }
    }
}
