/*
 * Runs the fragment's addToCollection on a fresh thread once started, so that work stays off the
 * main thread.
 */
package com.fenvoza.drugexam.app.ui.faq;

class AddToCollectionThread extends Thread {
    final FaqQuestionFragment outer;

    AddToCollectionThread(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.addToCollection();
    }
}
