/*
 * Runs the fragment's fetchMyCollections on a new thread once started, so the request does not
 * block the main thread.
 */
package com.fenvoza.drugexam.app.ui.faq;

class FetchMyCollectionsThread extends Thread {
    final FaqQuestionFragment outer;

    FetchMyCollectionsThread(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fetchMyCollections();
    }
}
