/*
 * Runs fragment.requestCollect() once on a new thread, off the thread that calls start().
 */
package com.fenvoza.drugexam.app.ui.feedback;

class RunLoadRecordListThread extends Thread {
    final BookQuestionFragment fragment;

    RunLoadRecordListThread(BookQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestCollect();
    }
}
