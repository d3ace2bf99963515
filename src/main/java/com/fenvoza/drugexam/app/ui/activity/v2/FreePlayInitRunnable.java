/*
 * Runnable that sets up the free-play screen in a fixed order: handlers, then data, then
 * listeners. Only after that does it set the shared userName marker that FreePlayHandler checks
 * before acting on any message.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import com.fenvoza.drugexam.app.AppContext;

class FreePlayInitRunnable implements Runnable {
    final V2FreePlayActivity activity;

    FreePlayInitRunnable(V2FreePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initHandlers();
        activity.initData();
        activity.bindListeners();
        AppContext.userName = "FreePlayActivity";
    }
}
