/*
 * On click, opens MyWrongQuestionActivity from FreePlayActivity through a plain explicit intent
 * with no extras, so nothing is handed to the new screen.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 我的错题按钮监听事件
 */
class MyWrongQuestionClickListener implements View.OnClickListener {
	final FreePlayActivity activity;

	MyWrongQuestionClickListener(FreePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyWrongQuestionActivity.class);
		activity.startActivity(intent);
	}
}
