/*
 * Runs activity.requestSubjects on its own thread after start(), off the calling thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 加载科目数据线程
 */
class FaqSubjectsThread extends Thread {
	final FAQQuestionActivity activity;

	FaqSubjectsThread(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestSubjects();
	}
}
