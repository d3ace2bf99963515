/*
 * Runnable that redraws V2MyPaperActivity's paper list, and sets AppContext.userName to
 * "MyPaperActivity", the value PaperMessageHandler requires before handling any message.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import com.fenvoza.drugexam.app.AppContext;

/**
 * 适配器刷新Runnable
 */
class AdapterRefreshRunnable implements Runnable {
    private final V2MyPaperActivity activity;
    AdapterRefreshRunnable(V2MyPaperActivity a) { activity = a; }

    @Override
    public void run() {
        if (activity.paperAdapter != null) {
            AppContext.userName = "MyPaperActivity";
            activity.paperAdapter.notifyDataSetChanged();
        }
    }
}
