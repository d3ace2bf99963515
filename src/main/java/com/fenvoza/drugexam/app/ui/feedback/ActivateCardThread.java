/*
 * Runs the card activation request on its own thread, so the synchronous form post in
 * requestActivate stays off the UI thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class ActivateCardThread extends Thread {
	final CourseActivateFragment fragment;

	ActivateCardThread(CourseActivateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.requestActivate();
	}
}
