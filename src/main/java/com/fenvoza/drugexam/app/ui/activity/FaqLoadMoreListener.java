/*
 * On refresh, sets otherQuestionPage to 0 and then calls startLoadSubjects; FaqQuestionHandler
 * replaces the other-question list only when that counter reads 1.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;

/**
 * 其他问题 刷新监听
 */
class FaqLoadMoreListener implements ListViewWithHeadAndFoot.OnRefreshListener {
	final FAQQuestionActivity activity;

	FaqLoadMoreListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.otherQuestionPage = 0;
		activity.startLoadSubjects();
	}
}
