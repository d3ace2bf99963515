/*
 * Runs the fragment's fetchSubjects on a new thread once started, keeping that request off the
 * main thread.
 */
package com.fenvoza.drugexam.app.ui.faq;

class FetchSubjectsThread extends Thread {
    final FaqQuestionFragment outer;

    FetchSubjectsThread(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fetchSubjects();
    }
}
