/*
 * Calls requestWeChatPay on a separate thread, keeping that request off the caller's thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

class ShopBuyMemberThread extends Thread {
    final ShopBuyActivity activity;
    ShopBuyMemberThread(ShopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestWeChatPay();
    }
}
