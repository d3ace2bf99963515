package com.fenvoza.drugexam.app.ui.activity.v2;

/** 刷新结束后执行的任务 **/
class RefreshCompleteTask implements Runnable {

	final AnswerResultRefreshListener owner;

	RefreshCompleteTask(AnswerResultRefreshListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Reads listView through the owning listener's activity at run time.
		owner.activity.listView.onRefreshComplete();
	}

}
