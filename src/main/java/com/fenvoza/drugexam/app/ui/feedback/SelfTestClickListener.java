/*
 * Starts SelfTestActivity with no extras when the self-test tile is tapped, using the fragment's
 * host activity as the intent's context.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.SelfTestActivity;

class SelfTestClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	SelfTestClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.getActivity(),
				SelfTestActivity.class);
		homeFragment.startActivity(intent);
	}
}
