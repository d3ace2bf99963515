/*
 * Runs the fragment's add-card request on its own thread, because addCard waits for the server
 * reply before posting a result to the handler.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class AddCardThread extends Thread {
	private final ZKUserMyZKFragment zkUserMyZKFragment;

	AddCardThread(ZKUserMyZKFragment zkUserMyZKFragment) {
		this.zkUserMyZKFragment = zkUserMyZKFragment;
	}

	@Override
	public void run() {
		this.zkUserMyZKFragment.addCard();
	}
}
