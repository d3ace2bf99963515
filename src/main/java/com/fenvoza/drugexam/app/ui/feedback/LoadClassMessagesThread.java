/*
 * Worker thread that runs the fragment's blocking class-message request off the main thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class LoadClassMessagesThread extends Thread {
	final MyClassFragment outer;

	LoadClassMessagesThread(MyClassFragment fragment) {
		outer = fragment;
	}

	@Override
	public void run() {
		outer.fetchClassMessages();
	}
}
