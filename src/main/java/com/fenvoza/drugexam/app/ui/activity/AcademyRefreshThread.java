package com.fenvoza.drugexam.app.ui.activity;

class AcademyRefreshThread extends Thread {


    AcademyRefreshThread(AcademyStartupRunnable owner) {
        super();
        this.owner = owner;
    }

    final AcademyStartupRunnable owner;

    /**
     * Loads the class list off the UI thread.
     */
    @Override
    public void run() {
        owner.activity.loadClassList();
    }
}
