/*
 * Runs activity.requestCatalog on a new thread after start(), off the caller's thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * 加载目录数据线程
 */
class FreePlayLoadThread extends Thread {
	final FreePlayActivity activity;

	FreePlayLoadThread(FreePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestCatalog();
	}
}
