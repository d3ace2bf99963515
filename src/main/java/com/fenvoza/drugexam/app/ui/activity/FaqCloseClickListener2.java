/*
 * Closes FAQQuestionActivity on click by calling finish, which drops back to whatever screen
 * launched it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * 监听返回按钮
 */
class FaqCloseClickListener2 implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqCloseClickListener2(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
