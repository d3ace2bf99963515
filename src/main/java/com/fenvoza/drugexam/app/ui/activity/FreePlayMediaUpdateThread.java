/*
 * Background thread that only calls the activity's reportProgress, keeping that work off the UI
 * thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

class FreePlayMediaUpdateThread extends Thread {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaUpdateThread(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reportProgress();
    }
}
