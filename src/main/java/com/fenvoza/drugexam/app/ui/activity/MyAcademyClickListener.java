/*
 * On click, starts MyAcademyActivity from FreePlayActivity with an explicit intent carrying no
 * extras or flags, so that screen receives no starting data.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 我的学院按钮监听事件
 */
class MyAcademyClickListener implements android.view.View.OnClickListener {
	final FreePlayActivity activity;

	MyAcademyClickListener(FreePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyAcademyActivity.class);
		activity.startActivity(intent);
	}
}
