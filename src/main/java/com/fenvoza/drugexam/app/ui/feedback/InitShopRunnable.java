/*
 * Runs the shop screen's delayed setup. The handler must exist before initData starts the catalog
 * thread that sends messages to it.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class InitShopRunnable implements Runnable {

    final ShopFragment shopFragment;

    InitShopRunnable(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public void run() {
        this.shopFragment.initHandler();
        this.shopFragment.initData();
        this.shopFragment.bindListeners();
    }
}
