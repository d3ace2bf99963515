/*
 * Calls activity.requestAddCollection on its own thread once start() is called; calling run()
 * directly would block the caller instead.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 加入收藏
 */
class FaqAddCollectionThread extends Thread {
	final FAQQuestionActivity activity;

	FaqAddCollectionThread(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestAddCollection();
	}
}
