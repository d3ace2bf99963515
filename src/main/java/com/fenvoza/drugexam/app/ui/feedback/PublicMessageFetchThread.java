/*
 * Thread that runs the fragment's syncMessages off the UI thread, passing it the receive-time
 * string given at construction.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class PublicMessageFetchThread extends Thread {
	final PublicMessageFragment fragment;
	private final String receiveTime;

	PublicMessageFetchThread(PublicMessageFragment fragment, String receiveTime) {
		this.fragment = fragment;
		this.receiveTime = receiveTime;
	}

	public void run() {
		this.fragment.syncMessages(this.receiveTime);
	}
}
