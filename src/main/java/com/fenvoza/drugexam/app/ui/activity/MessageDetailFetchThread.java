/*
 * Thread that calls activity.refreshMessageCount, keeping that call off the thread that starts it.
 */
package com.fenvoza.drugexam.app.ui.activity;

class MessageDetailFetchThread extends Thread {

    MessageDetailFetchThread(MessageDetailActivity activity) {
        super();
        this.activity = activity;
    }

    final MessageDetailActivity activity;

    @Override
    public void run() {
        activity.refreshMessageCount();
    }
}
