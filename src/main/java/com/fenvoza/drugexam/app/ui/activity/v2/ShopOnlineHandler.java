/*
 * Handler for V2ShopOnlineActivity messages: code 2 shows a login-failure toast, and code 100
 * loads papers again for the stored username; other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Handler for shop online activity async messages */
class ShopOnlineHandler extends Handler {
    final V2ShopOnlineActivity activity;

    ShopOnlineHandler(V2ShopOnlineActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                break;
            case 100:
                // The strings "10" and "0" are fixed, so every reload passes the same values
                // whatever was loaded before.
                activity.loadPapers(activity.username, "10", "0");
                break;
        }
    }
}
