/*
 * Starts FreePlayActivity with no extras when the free-trial tile is tapped; getActivity()
 * supplies the context, so the fragment must be attached when the click arrives.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.FreePlayActivity;

/**
 * 免费试听点击监听器
 */
class FreePlayClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	FreePlayClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.getActivity(),
				FreePlayActivity.class);
		homeFragment.startActivity(intent);
	}
}
