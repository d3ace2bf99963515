/*
 * Opens the side menu from the back button. The host activity must be DrugexamMainActivity, or the
 * cast throws ClassCastException.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class OpenMainMenuListener2 implements View.OnClickListener {
	final CourseActivateFragment fragment;

	OpenMainMenuListener2(CourseActivateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((DrugexamMainActivity) fragment.getActivity()).showMenu();
	}
}
