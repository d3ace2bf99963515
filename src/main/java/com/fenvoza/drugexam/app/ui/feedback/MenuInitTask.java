/*
 * Runs three setup steps on the free-play fragment in a fixed order: handler, then user info, then
 * listeners.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class MenuInitTask implements Runnable {
    final FreePlayFragment owner;

    MenuInitTask(FreePlayFragment menuFragment) {
        this.owner = menuFragment;
    }

    public void run() {
        owner.initHandler();
        owner.loadUserInfo();
        owner.bindListeners();
    }
}
