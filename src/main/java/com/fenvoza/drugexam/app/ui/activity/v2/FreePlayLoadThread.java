/*
 * Background thread whose only job is to call requestFreeCatalog away from the main thread.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class FreePlayLoadThread extends Thread {
    final V2FreePlayActivity activity;

    FreePlayLoadThread(V2FreePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestFreeCatalog();
    }
}
