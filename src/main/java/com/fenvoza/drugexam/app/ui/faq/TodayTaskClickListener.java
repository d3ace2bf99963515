/*
 * Click handler that passes the fragment's current userName and examType to its loadTodayPlan,
 * reading both fields at click time rather than when the listener is built.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

/**
 * 今日任务按钮：向服务器取今日任务（todayPlanDrug），有任务时打开任务列表。
 */
class TodayTaskClickListener implements View.OnClickListener {
	TodayTaskClickListener(V2MainFragment owner) {
		this.owner = owner;
	}

	final V2MainFragment owner;

	public void onClick(View v) {
		owner.loadTodayPlan(owner.userName, owner.examType);
	}
}
