/*
 * Runnable, posted one second after a local pull-down refresh, that only tells the activity's list
 * view that refreshing has completed.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class DelayedRefreshDoneTask implements Runnable {
    final CourseWareRefreshListener parent;

    DelayedRefreshDoneTask(CourseWareRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.listView.onRefreshComplete();
    }
}
