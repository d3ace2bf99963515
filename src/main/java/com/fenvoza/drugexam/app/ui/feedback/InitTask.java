/*
 * Runs the fragment's delayed setup in a fixed order: handlers, then listeners, then the first
 * data load.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class InitTask implements Runnable {
	final MyClassFragment outer;

	InitTask(MyClassFragment fragment) {
		outer = fragment;
	}

	@Override
	public void run() {
		// Handlers come first because initData passes messageHandler on and starts a fetch that
		// posts to it.
		outer.initHandlers();
		outer.bindListeners();
		outer.initData();
	}
}
