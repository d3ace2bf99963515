/*
 * Background thread whose only job is to call the activity's requestCategories off the UI thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

class FreePlayChildLoadThread extends Thread {
    final FreePlayChildActivity activity;

    FreePlayChildLoadThread(FreePlayChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.requestCategories();
    }
}
