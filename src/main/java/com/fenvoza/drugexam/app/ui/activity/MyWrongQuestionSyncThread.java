/*
 * When started, runs requestPaperList on this worker thread, away from the UI thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 下载试卷
 *
 */

 class MyWrongQuestionSyncThread extends Thread {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionSyncThread(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestPaperList();
    }
}
