/*
 * Runnable that, when run, tells the list view of the activity reached through the given listener
 * that its refresh has completed.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class DeferredRunnable implements Runnable {
    final AnswerResultRefreshListener listener;

    DeferredRunnable(AnswerResultRefreshListener v) {
        this.listener = v;
    }

    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
