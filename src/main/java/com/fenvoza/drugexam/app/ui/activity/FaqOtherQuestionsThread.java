/*
 * Runs activity.requestOtherQuestions on a separate thread after start(), leaving the starting
 * thread free.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 加载其他问题数据线程
 */
class FaqOtherQuestionsThread extends Thread {
	final FAQQuestionActivity activity;

	FaqOtherQuestionsThread(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestOtherQuestions();
	}
}
