/*
 * Back-button click handler for the wrong-paper screen. It opens the menu of the host activity.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class WrongPaperBackListener implements View.OnClickListener {
	final WrongPaperFragment fragment;

	WrongPaperBackListener(WrongPaperFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * This cast requires the host activity to be a DrugexamMainActivity.
	 */
	public void onClick(View v) {
		((DrugexamMainActivity) this.fragment.getActivity()).showMenu();
	}
}
