/*
 * Runs the free-play fragment's catalog request on a worker thread, so the request stays off the
 * UI thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class MenuLoadThread extends Thread {
    final FreePlayFragment menuFragment;

    MenuLoadThread(FreePlayFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    public void run() {
        menuFragment.requestCatalog();
    }
}
