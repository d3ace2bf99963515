/*
 * When started, runs requestQuestionList on this worker thread, away from the UI thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 获取试题
 *
 */

 class MyWrongQuestionLoadThread extends Thread {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionLoadThread(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.requestQuestionList();
    }
}
