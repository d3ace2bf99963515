/*
 * Runnable that runs the FAQ activity's setup in a fixed order: initHandlers, then initLists, then
 * bindListeners.
 */
package com.fenvoza.drugexam.app.ui.activity;

class FaqInitRunnable implements Runnable {
	final FAQQuestionActivity activity;

	FaqInitRunnable(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.initHandlers();
		activity.initLists();
		activity.bindListeners();
	}
}
