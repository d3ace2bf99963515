/*
 * Runs the activity's setup in a fixed order: the handler first, then the listeners, then the
 * lists.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

/**
 * 依次执行初始化的Runnable
 */
class PaperRefresher implements Runnable {
    private final V2MyPaperActivity activity;
    PaperRefresher(V2MyPaperActivity a) { activity = a; }

    @Override
    public void run() {
        activity.initHandler();
        activity.setListeners();
        activity.setupLists();
    }
}
