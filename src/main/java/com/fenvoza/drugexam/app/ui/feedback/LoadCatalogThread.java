/*
 * Runs ShopFragment.fetchCatalog off the UI thread, because its network post returns the response
 * synchronously.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class LoadCatalogThread extends Thread {
    final ShopFragment shopFragment;

    LoadCatalogThread(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public void run() {
        this.shopFragment.fetchCatalog();
    }
}
