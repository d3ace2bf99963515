/*
 * Runnable that ends the pull-to-refresh spinner of the courseware list view when the activity
 * posts it.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class RefreshDoneRunnable implements Runnable {
    final V2CourseWareListActivity activity;

    RefreshDoneRunnable(V2CourseWareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
    }
}
