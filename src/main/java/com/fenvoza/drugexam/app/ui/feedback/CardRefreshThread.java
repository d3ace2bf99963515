/*
 * Calls loadBookList on the given BookCorrigendumFragment from a new thread instead of the
 * caller's thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class CardRefreshThread extends Thread {
	private final BookCorrigendumFragment fragment;

	CardRefreshThread(BookCorrigendumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadBookList();
	}
}
