/*
 * Runs activity.requestExamTypes on a new thread after start(), so the caller's thread does not
 * wait on it.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 加载试卷类别数据线程
 */
class FaqExamTypesThread extends Thread {
	final FAQQuestionActivity activity;

	FaqExamTypesThread(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestExamTypes();
	}
}
