/*
 * Runs fragment.requestBooks() once on a new thread, off the thread that calls start().
 */
package com.fenvoza.drugexam.app.ui.feedback;

class RunSubmitThread extends Thread {
    final BookQuestionFragment fragment;

    RunSubmitThread(BookQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestBooks();
    }
}
