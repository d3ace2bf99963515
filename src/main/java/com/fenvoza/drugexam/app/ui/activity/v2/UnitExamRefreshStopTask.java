/*
 * Runnable posted after a pull from the top that ends the unit exam list's refreshing state
 * through the listener's activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class UnitExamRefreshStopTask implements Runnable{

	final UnitExamRefreshListener refreshListener;
	UnitExamRefreshStopTask(UnitExamRefreshListener refreshListener) {
		this.refreshListener=refreshListener;
	}

	@Override
	public void run() {
		refreshListener.activity.listView.onRefreshComplete();
	}

}
