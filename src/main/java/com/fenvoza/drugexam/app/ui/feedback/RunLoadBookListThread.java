/*
 * Runs fragment.requestOtherQuestions() once on a new thread, off the thread that calls start().
 */
package com.fenvoza.drugexam.app.ui.feedback;

class RunLoadBookListThread extends Thread {
    final BookQuestionFragment fragment;

    RunLoadBookListThread(BookQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestOtherQuestions();
    }
}
