/*
 * When started, runs requestInfo on this worker thread, away from the UI thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 更新数据线程
 *
 */

 class MyErrQuestionInfoLoadThread extends Thread {
	private final MyErrQuestionInfoActivity activity;

    MyErrQuestionInfoLoadThread(MyErrQuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestInfo();
    }
}
