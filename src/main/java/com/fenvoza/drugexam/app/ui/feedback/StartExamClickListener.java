/*
 * Starts StartExamActivity with no extras when the start-exam tile is tapped, using the fragment's
 * host activity as the intent's context.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.StartExamActivity;

/**
 * 开始考试点击监听器
 */
class StartExamClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	StartExamClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.getActivity(),
				StartExamActivity.class);
		homeFragment.startActivity(intent);
	}
}
