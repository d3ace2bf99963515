/*
 * Handles the header back button by asking the hosting activity to show its menu; the cast fails
 * if the host is not DrugexamMainActivity.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class BackClickListener implements View.OnClickListener {
	final ZKUserMyZKFragment fragment;

	BackClickListener(ZKUserMyZKFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((DrugexamMainActivity) fragment.getActivity()).showMenu();
	}
}
