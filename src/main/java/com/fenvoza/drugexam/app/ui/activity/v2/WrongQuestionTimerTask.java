/*
 * Each time the timer fires, this task adds one to the activity's shared retryCount, so the count
 * tracks how many runs have happened.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import java.util.TimerTask;

class WrongQuestionTimerTask extends TimerTask {


    final V2MyWrongQuestionActivity activity;

    WrongQuestionTimerTask(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.retryCount++;
    }
}
