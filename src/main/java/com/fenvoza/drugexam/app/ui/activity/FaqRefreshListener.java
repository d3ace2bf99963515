/*
 * On refresh, sets myQuestionPage to 0 and then calls startLoadMyQuestions; FaqQuestionHandler
 * rebuilds the list only when that counter reads 1.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;

/**
 * 我的问题刷新监听
 */
class FaqRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener {
	final FAQQuestionActivity activity;

	FaqRefreshListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.myQuestionPage = 0;
		activity.startLoadMyQuestions();
	}
}
