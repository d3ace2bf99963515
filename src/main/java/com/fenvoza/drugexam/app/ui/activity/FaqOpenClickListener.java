/*
 * On click, starts FAQQuestionActivity from FreePlayActivity through an explicit intent with no
 * extras or flags, so the new screen receives no starting data.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 用户答疑按钮事件
 */
class FaqOpenClickListener implements android.view.View.OnClickListener {
	final FreePlayActivity activity;

	FaqOpenClickListener(FreePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FAQQuestionActivity.class);
		activity.startActivity(intent);
	}
}
