/*
 * Runs loadCardList off the UI thread; its result comes back as a message to the fragment's
 * MyCardHandler.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class CardListThread extends Thread {
	private final ZKUserMyZKFragment zkUserMyZKFragment;

	CardListThread(ZKUserMyZKFragment zkUserMyZKFragment) {
		this.zkUserMyZKFragment = zkUserMyZKFragment;
	}

	@Override
	public void run() {
		this.zkUserMyZKFragment.loadCardList();
	}
}
