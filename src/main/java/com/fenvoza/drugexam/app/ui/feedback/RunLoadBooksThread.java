/*
 * Runs fragment.requestCancelCollection() once on a new thread, off the thread that calls start().
 */
package com.fenvoza.drugexam.app.ui.feedback;

class RunLoadBooksThread extends Thread {
    final BookQuestionFragment fragment;

    RunLoadBooksThread(BookQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestCancelCollection();
    }
}
