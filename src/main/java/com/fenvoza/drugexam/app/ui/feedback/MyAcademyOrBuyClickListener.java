/*
 * Routes the study-plan button: when AppContext.loggedIn is true it opens MyAcademyActivity,
 * otherwise it asks the fragment for the no-purchase dialog.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ui.activity.MyAcademyActivity;

class MyAcademyOrBuyClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	MyAcademyOrBuyClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		// The flag is set by HomeFragment's study-day task from isBuy; until that response arrives
		// it keeps its earlier value.
		if (AppContext.loggedIn) {
			Intent intent = new Intent(homeFragment.getActivity(),
					MyAcademyActivity.class);
			homeFragment.startActivity(intent);
		} else {
			homeFragment.showNoPurchaseDialog();
		}
	}
}
