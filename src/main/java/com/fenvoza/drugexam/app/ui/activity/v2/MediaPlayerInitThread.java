/*
 * Background thread that only runs reportFreePlay on the media player activity, keeping that call
 * off the main thread.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class MediaPlayerInitThread extends Thread {
    final V2FreePlayMediaPlayerActivity activity;

    MediaPlayerInitThread(V2FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reportFreePlay();
    }
}
