/*
 * Runs the fragment's fetchExamTypes on a new thread once started, keeping that request off the
 * main thread.
 */
package com.fenvoza.drugexam.app.ui.faq;

class FetchExamTypesThread extends Thread {
    final FaqQuestionFragment outer;

    FetchExamTypesThread(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fetchExamTypes();
    }
}
