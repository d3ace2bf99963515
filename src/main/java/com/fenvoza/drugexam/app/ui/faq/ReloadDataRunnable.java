/*
 * When run, rebuilds the fragment's handlers, resets and reloads its data, then rebinds its
 * listeners, in that order.
 */
package com.fenvoza.drugexam.app.ui.faq;

class ReloadDataRunnable implements Runnable {
    final FaqQuestionFragment outer;

    ReloadDataRunnable(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.initHandlers();
        outer.resetAndLoad();
        outer.bindListeners();
    }
}
