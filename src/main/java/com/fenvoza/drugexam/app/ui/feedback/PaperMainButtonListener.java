/*
 * Back button handler for the paper fragment; it opens the main activity's menu and assumes a
 * DrugexamMainActivity host.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class PaperMainButtonListener implements View.OnClickListener {
	final MyPaperFragment fragment;

	PaperMainButtonListener(MyPaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		((DrugexamMainActivity) fragment.getActivity()).showMenu();
	}
}
