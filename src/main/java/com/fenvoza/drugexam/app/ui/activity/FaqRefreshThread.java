/*
 * Thread whose run calls requestMyCollection, keeping that request off the caller's thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

class FaqRefreshThread extends Thread {
	final FAQQuestionActivity activity;

	FaqRefreshThread(FAQQuestionActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.requestMyCollection();
	}
}
