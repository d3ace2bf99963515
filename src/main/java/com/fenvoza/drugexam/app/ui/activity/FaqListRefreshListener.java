/*
 * Pull-to-refresh listener that resets collectionPage to 0 before calling startLoadExamTypes, so
 * the reload starts from the first page.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;

class FaqListRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener {
	final FAQQuestionActivity activity;

	FaqListRefreshListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.collectionPage = 0;
		activity.startLoadExamTypes();
	}
}
