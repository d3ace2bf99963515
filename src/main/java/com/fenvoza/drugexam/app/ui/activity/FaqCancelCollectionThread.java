/*
 * Calls activity.requestCancelCollection on a separate thread after start(), keeping that request
 * off the thread that starts it.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 取消收藏
 */
class FaqCancelCollectionThread extends Thread {
	final FAQQuestionActivity activity;

	FaqCancelCollectionThread(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestCancelCollection();
	}
}
