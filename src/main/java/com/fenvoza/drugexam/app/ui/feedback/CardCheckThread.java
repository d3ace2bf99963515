/*
 * Runs the card-check request on its own thread, so the synchronous form post in requestCardCheck
 * stays off the UI thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class CardCheckThread extends Thread {
	final CourseActivateFragment fragment;

	CardCheckThread(CourseActivateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.requestCardCheck();
	}
}
