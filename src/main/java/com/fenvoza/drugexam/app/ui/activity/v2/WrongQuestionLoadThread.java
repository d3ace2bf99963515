/*
 * Runs activity.fetchWrongQuestions on a new thread once started, keeping that work off the
 * starting thread.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class WrongQuestionLoadThread extends Thread {


    final V2MyWrongQuestionActivity activity;

    WrongQuestionLoadThread(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchWrongQuestions();
    }
}
