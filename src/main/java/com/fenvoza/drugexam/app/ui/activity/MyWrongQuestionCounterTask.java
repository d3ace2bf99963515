/*
 * Each timer run increments the activity's retryCount. As a TimerTask it runs on the Timer's
 * background thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

import java.util.TimerTask;

/**
 * 计时器
 *
 */

 class MyWrongQuestionCounterTask extends TimerTask {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionCounterTask(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.retryCount++;
    }
}
