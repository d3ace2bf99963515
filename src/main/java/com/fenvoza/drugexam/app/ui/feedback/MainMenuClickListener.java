/*
 * Opens the side menu by casting the host activity to DrugexamMainActivity, so a click from any
 * other host activity throws ClassCastException.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class MainMenuClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	MainMenuClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		((DrugexamMainActivity) homeFragment.getActivity()).showMenu();
	}
}
