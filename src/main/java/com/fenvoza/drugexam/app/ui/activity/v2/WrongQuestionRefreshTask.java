/*
 * Runs the activity's setup in a fixed order: listeners are bound first, then handlers created,
 * then adapters set up.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class WrongQuestionRefreshTask implements Runnable {


    final V2MyWrongQuestionActivity activity;

    WrongQuestionRefreshTask(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bindListeners();
        activity.initHandlers();
        activity.setupAdapters();
    }
}
