/*
 * Runs activity.loadClassList on a new thread, so the thread that starts it is not held while it
 * runs.
 */
package com.fenvoza.drugexam.app.ui.activity;

class AcademyRefreshThread extends Thread {


    AcademyRefreshThread(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void run() {
        activity.loadClassList();
    }
}
