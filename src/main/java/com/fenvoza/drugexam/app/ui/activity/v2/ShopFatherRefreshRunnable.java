package com.fenvoza.drugexam.app.ui.activity.v2;

/** Runs the shop activity's setup steps in order */
class ShopFatherRefreshRunnable implements Runnable {
    final V2ShopFatherActivity activity;

    ShopFatherRefreshRunnable(V2ShopFatherActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        // The three steps run synchronously: handlers first, listener binding last.
        activity.createHandlers();
        activity.setupShop();
        activity.bindListeners();
    }
}
