/*
 * Runs fragment.requestExamTypes() once on a new thread, off the thread that calls start().
 */
package com.fenvoza.drugexam.app.ui.feedback;

class RunLoadMyRecordsThread extends Thread {
    final BookQuestionFragment fragment;

    RunLoadMyRecordsThread(BookQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestExamTypes();
    }
}
