/*
 * Runs activity.requestUnits on a separate thread once started, not on the caller's.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 加载单元数据线程
 */
class FaqUnitsThread extends Thread {
	final FAQQuestionActivity activity;

	FaqUnitsThread(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestUnits();
	}
}
