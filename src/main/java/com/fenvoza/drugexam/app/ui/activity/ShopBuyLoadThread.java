/*
 * Calls submitOrder on a separate thread, so the order request runs off the caller's thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

class ShopBuyLoadThread extends Thread {
    final ShopBuyActivity activity;
    ShopBuyLoadThread(ShopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitOrder();
    }
}
