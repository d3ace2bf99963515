/*
 * Back button handler for the question detail screen; it finishes the activity, returning to the
 * screen that opened it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class FaqMyDetailBackListener implements View.OnClickListener {
	final FAQMyQuerstionDeatilActivity activity;

	FaqMyDetailBackListener(FAQMyQuerstionDeatilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
