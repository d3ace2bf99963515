/*
 * Runs the fragment's blocking share-info request on a worker thread, off the UI thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class MenuDataThread extends Thread {
    final MenuFragment menuFragment;

    MenuDataThread(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    public void run() {
        this.menuFragment.loadShareInfo();
    }
}
