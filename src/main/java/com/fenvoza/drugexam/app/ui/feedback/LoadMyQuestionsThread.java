/*
 * Runs requestMyQuestions on its own thread so the caller does not wait on the network.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class LoadMyQuestionsThread extends Thread {
	final BookQuestionFragment fragment;

	LoadMyQuestionsThread(BookQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.requestMyQuestions();
	}
};
