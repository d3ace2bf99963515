/*
 * When started, calls markClassMessageRead on this worker thread instead of the UI thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 更新数据线程
 *
 */

 class MyClassMessageDetailLoadThread extends Thread {
	private final MyClassMessageDetailActivity activity;

    MyClassMessageDetailLoadThread(MyClassMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.markClassMessageRead();
    }
}
