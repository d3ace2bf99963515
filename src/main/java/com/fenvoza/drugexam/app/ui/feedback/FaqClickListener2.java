/*
 * Opens FAQQuestionActivity with no extras from the home screen's FAQ tile, using the fragment's
 * host activity as the intent's context.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.FAQQuestionActivity;

class FaqClickListener2 implements View.OnClickListener {
	final HomeFragment homeFragment;

	FaqClickListener2(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.getActivity(),
				FAQQuestionActivity.class);
		homeFragment.startActivity(intent);
	}
}
