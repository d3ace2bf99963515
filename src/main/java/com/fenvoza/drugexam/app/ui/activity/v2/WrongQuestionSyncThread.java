/*
 * Runs activity.fetchErrorPapers on a separate thread once started, so that call does not block
 * the starting thread.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class WrongQuestionSyncThread extends Thread {


    final V2MyWrongQuestionActivity activity;

    WrongQuestionSyncThread(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchErrorPapers();
    }
}
