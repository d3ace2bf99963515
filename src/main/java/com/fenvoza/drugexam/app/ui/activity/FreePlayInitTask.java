/*
 * Runs FreePlayActivity setup in a fixed order on the running thread: handler first, then data,
 * then listeners.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 初始化任务
 * 
 */
class FreePlayInitTask implements Runnable {
	final FreePlayActivity activity;

	FreePlayInitTask(FreePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initHandler();
		activity.initData();
		activity.bindListeners();
	}
}
