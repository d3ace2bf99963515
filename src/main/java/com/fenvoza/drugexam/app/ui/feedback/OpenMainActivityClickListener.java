/*
 * Opens the menu of the hosting activity; the host must be a DrugexamMainActivity, or the cast
 * throws ClassCastException.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class OpenMainActivityClickListener implements View.OnClickListener
{
	final OptionAndSuggestionFragment fragment;

	OpenMainActivityClickListener(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		((DrugexamMainActivity) fragment.getActivity()).showMenu();
	}
}
