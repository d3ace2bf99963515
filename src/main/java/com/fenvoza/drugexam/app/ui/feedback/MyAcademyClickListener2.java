/*
 * Starts MyAcademyActivity with no checks from the academy tile, unlike
 * MyAcademyOrBuyClickListener, which first reads AppContext.loggedIn.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.MyAcademyActivity;

class MyAcademyClickListener2 implements View.OnClickListener {
	final HomeFragment homeFragment;

	MyAcademyClickListener2(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.getActivity(),
				MyAcademyActivity.class);
		homeFragment.startActivity(intent);
	}
}
