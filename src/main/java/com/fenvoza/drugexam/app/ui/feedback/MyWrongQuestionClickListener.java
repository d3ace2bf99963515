/*
 * Starts MyWrongQuestionActivity with no extras when the wrong-answers tile is tapped, using the
 * fragment's host activity as the intent's context.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.MyWrongQuestionActivity;

class MyWrongQuestionClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	MyWrongQuestionClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.getActivity(),
				MyWrongQuestionActivity.class);
		homeFragment.startActivity(intent);
	}
}
