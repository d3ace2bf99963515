package com.fenvoza.drugexam.app.ui.activity.v2;

/** Background thread that fetches the shop list */
class ShopFatherLoadThread extends Thread {
    final V2ShopFatherActivity activity;

    ShopFatherLoadThread(V2ShopFatherActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        // This runs off the main thread; results must reach views through a handler.
        activity.fetchShopList();
    }
}
