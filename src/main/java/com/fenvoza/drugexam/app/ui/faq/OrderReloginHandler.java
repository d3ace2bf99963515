/*
 * Handles messages for the order screen on the thread that created it. Message 2 shows a long
 * login-failure toast, message 100 reloads the orders, and other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OrderReloginHandler extends Handler {
    final MyOrderFragment outer;

    OrderReloginHandler(MyOrderFragment outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            Toast.makeText(outer.getActivity(), "登录失败", Toast.LENGTH_LONG).show();
            break;
        case 100:
            // Reuses the username read when the view was created instead of reading the
            // preferences again.
            outer.loadOrders(outer.username);
            break;
        default:
            break;
        }
    }

}
