/*
 * Thread that calls activity.markMessageRead, keeping that call off the thread that starts it.
 */
package com.fenvoza.drugexam.app.ui.activity;

class MessageDetailLoadThread extends Thread {

    MessageDetailLoadThread(MessageDetailActivity activity) {
        super();
        this.activity = activity;
    }

    final MessageDetailActivity activity;

    @Override
    public void run() {
        activity.markMessageRead();
    }
}
