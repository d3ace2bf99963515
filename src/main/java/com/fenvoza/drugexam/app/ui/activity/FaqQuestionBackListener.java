/*
 * Back button handler that finishes the FAQ question activity, with no state saved or reset first.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class FaqQuestionBackListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqQuestionBackListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
