/*
 * Click handler that closes its owning BookMyQuerstionDeatilActivity by calling finish on every
 * click, whatever view was tapped.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class BookMyQuestionDetailFinishClickListener implements View.OnClickListener {
	final BookMyQuerstionDeatilActivity activity;

	BookMyQuestionDetailFinishClickListener( BookMyQuerstionDeatilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
