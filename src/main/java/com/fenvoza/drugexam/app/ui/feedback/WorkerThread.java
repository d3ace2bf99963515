/*
 * Calls BookCorrigendumFragment.deleteCorrigendum with the given book and result values on a
 * separate thread, which keeps that work off the caller's thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class WorkerThread extends Thread {

    private final int book;
    final BookCorrigendumFragment fragment;
    private final int result;

    WorkerThread(BookCorrigendumFragment fragment, int book, int result) {
        this.fragment = fragment;
        this.book = book;
        this.result = result;
    }

    public void run() {
        this.fragment.deleteCorrigendum(this.book, this.result);
    }
}
