/*
 * Runnable that scrolls its ScrollView fully to the top; UiHelper.scrollToTop posts it so that it
 * runs later on the view's UI thread.
 */
package com.fenvoza.drugexam.app.util;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {
	private final ScrollView scrollView;

	ScrollToTopRunnable(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
