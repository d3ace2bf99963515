/*
 * Click handler whose onClick has an empty body, so attaching it makes clicks on that view do
 * nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * 空按钮监听事件
 */
class EmptyClickListener implements View.OnClickListener {
	final FreePlayActivity activity;

	EmptyClickListener(FreePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 空点击事件
	}
}
