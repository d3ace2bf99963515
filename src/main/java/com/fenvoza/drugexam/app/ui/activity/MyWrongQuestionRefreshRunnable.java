/*
 * Sets up the wrong-question page in three steps: listeners first, then handlers, then the data
 * load, which runs last.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 初始化监听、Handler和数据
 *
 */

 class MyWrongQuestionRefreshRunnable implements Runnable {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionRefreshRunnable(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.bindListeners();
        activity.initHandlers();

        activity.initData();
    }
}
