/*
 * Runs the owning fragment's fetchUnits on a background thread instead of the UI thread.
 */
package com.fenvoza.drugexam.app.ui.faq;

class AnswerLoadThread extends Thread {

	final FaqQuestionFragment owner;

	AnswerLoadThread(FaqQuestionFragment faqQuestionFragment) {
		owner = faqQuestionFragment;

	}

	@Override
	public void run() {
		owner.fetchUnits();

	}
}
