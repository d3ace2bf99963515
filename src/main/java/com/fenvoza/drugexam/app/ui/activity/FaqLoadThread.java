/*
 * Thread whose run calls requestMyQuestions, keeping that request off the caller's thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

class FaqLoadThread extends Thread {
	final FAQQuestionActivity activity;

	FaqLoadThread(FAQQuestionActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.requestMyQuestions();
	}
}
