/*
 * Click handler that finishes the FAQ question activity, returning to whatever screen sits below
 * it in the back stack.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class FaqCloseClickListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqCloseClickListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
