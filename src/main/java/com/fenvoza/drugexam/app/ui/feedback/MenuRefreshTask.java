/*
 * Runs the book corrigendum fragment's setup in a fixed order: handler first, then data, then
 * listeners.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class MenuRefreshTask implements Runnable {
    final BookCorrigendumFragment owner;

    MenuRefreshTask(BookCorrigendumFragment menuFragment) {
        this.owner = menuFragment;
    }

    public void run() {
        owner.createHandler();
        owner.initData();
        owner.bindListeners();
    }
}
