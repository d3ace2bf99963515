/*
 * Finishes FreePlayActivity when its close view is clicked, returning to the previous screen.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * 关闭按钮监听
 */
class FreePlayCloseListener implements View.OnClickListener {
	final FreePlayActivity activity;

	FreePlayCloseListener(FreePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
