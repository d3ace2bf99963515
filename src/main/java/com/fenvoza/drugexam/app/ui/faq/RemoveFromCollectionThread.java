/*
 * Runs the fragment's removeFromCollection on a new thread once started, so that work does not
 * block the main thread.
 */
package com.fenvoza.drugexam.app.ui.faq;

class RemoveFromCollectionThread extends Thread {
    final FaqQuestionFragment outer;

    RemoveFromCollectionThread(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.removeFromCollection();
    }
}
