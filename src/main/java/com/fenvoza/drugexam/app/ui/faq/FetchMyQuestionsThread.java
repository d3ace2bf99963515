/*
 * Runs the fragment's fetchMyQuestions on a new thread once started, keeping that request off the
 * main thread.
 */
package com.fenvoza.drugexam.app.ui.faq;

class FetchMyQuestionsThread extends Thread {
    final FaqQuestionFragment outer;

    FetchMyQuestionsThread(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fetchMyQuestions();
    }
}
