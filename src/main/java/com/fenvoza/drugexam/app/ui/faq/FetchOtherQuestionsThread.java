/*
 * Runs the fragment's fetchOtherQuestions on a new thread once started, so the request does not
 * block the main thread.
 */
package com.fenvoza.drugexam.app.ui.faq;

class FetchOtherQuestionsThread extends Thread {
    final FaqQuestionFragment outer;

    FetchOtherQuestionsThread(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fetchOtherQuestions();
    }
}
