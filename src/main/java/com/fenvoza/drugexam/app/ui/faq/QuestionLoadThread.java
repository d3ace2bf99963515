/*
 * Thread whose run submits the owning fragment's question away from the UI thread.
 */
package com.fenvoza.drugexam.app.ui.faq;

class QuestionLoadThread extends Thread {

	final FaqQuestionFragment owner;

	QuestionLoadThread(FaqQuestionFragment faqQuestionFragment) {
		owner = faqQuestionFragment;

	}

	@Override
	public void run() {
		owner.submitQuestion();
	}
}
