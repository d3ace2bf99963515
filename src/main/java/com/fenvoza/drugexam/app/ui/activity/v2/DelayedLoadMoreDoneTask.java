/*
 * Runnable, posted one second after a pull-up, that ends the list view's refreshing state through
 * the listener's activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class DelayedLoadMoreDoneTask implements Runnable {
    final CourseWareRefreshListener parent;

    DelayedLoadMoreDoneTask(CourseWareRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.listView.onRefreshComplete();
    }
}
