/*
 * Runs an Alipay payment off the UI thread and forwards the raw result string to the activity's
 * message handler as a message with what set to 3.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

class AliPayThread extends Thread {
    final ShopBuyActivity activity;
    private final String orderInfo;

    AliPayThread(ShopBuyActivity activity, String info) {
        this.activity = activity;
        orderInfo = info;
    }

    @Override
    public void run() {
        AliPay alipay = new AliPay(activity, activity.messageHandler);

        // 调用支付接口
        String result = alipay.pay(orderInfo);
        Log.i("info", "result = " + result);

        // pay returns its result synchronously, so this worker thread waits for it and then hands
        // the string to the UI side through the handler.
        Message msg = new Message();
        msg.what = 3;
        msg.obj = result;
        activity.messageHandler.sendMessage(msg);
    }
}
