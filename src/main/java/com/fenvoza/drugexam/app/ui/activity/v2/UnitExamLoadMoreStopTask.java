/*
 * Runnable posted after a load-more pull that ends the unit exam list's refreshing state through
 * the listener's activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class UnitExamLoadMoreStopTask implements Runnable{

	final UnitExamRefreshListener refreshListener;
	UnitExamLoadMoreStopTask(UnitExamRefreshListener refreshListener) {
		this.refreshListener=refreshListener;
	}

	@Override
	public void run() {
		refreshListener.activity.listView.onRefreshComplete();
	}

}
