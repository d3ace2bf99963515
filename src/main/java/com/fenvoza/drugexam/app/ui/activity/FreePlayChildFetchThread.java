/*
 * Background thread that runs the activity's requestAuditionList off the UI thread, using the text
 * fixed when the thread was built.
 */
package com.fenvoza.drugexam.app.ui.activity;

class FreePlayChildFetchThread extends Thread {
    final FreePlayChildActivity activity;
    private final String text;

    FreePlayChildFetchThread(FreePlayChildActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        this.activity.requestAuditionList(text);
    }
}
