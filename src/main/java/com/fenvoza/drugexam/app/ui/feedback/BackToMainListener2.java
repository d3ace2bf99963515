/*
 * Click listener that returns from the corrigendum fragment to the main menu by asking its host
 * activity to show the menu.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class BackToMainListener2 implements View.OnClickListener {
	private final BookCorrigendumFragment fragment;

	BackToMainListener2(BookCorrigendumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((DrugexamMainActivity) fragment.getActivity()).showMenu();
	}
}
