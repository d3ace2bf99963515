/*
 * Counts timer ticks for the detail page by incrementing retryCount each run.
 */
package com.fenvoza.drugexam.app.ui.activity;

import java.util.TimerTask;

/**
 * 计时器
 *
 */

 class MyErrQuestionInfoCounterTask extends TimerTask {
	private final MyErrQuestionInfoActivity activity;

    MyErrQuestionInfoCounterTask(MyErrQuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's background thread, so this write does not happen on the
        // UI thread.
        activity.retryCount++;
    }
}
