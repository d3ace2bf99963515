/*
 * Handler reacting to login outcomes for V2ShopFatherActivity: code 2 shows a login-failure toast
 * and code 100 starts loadShopList again; other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Handler that reloads the shop list on message 100 */
class ShopFatherLoginHandler extends Handler {
    final V2ShopFatherActivity activity;

    ShopFatherLoginHandler(V2ShopFatherActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(activity.context, "登录失败", Toast.LENGTH_LONG).show();
                break;
            case 100:
                activity.loadShopList();
                break;
        }
    }
}
