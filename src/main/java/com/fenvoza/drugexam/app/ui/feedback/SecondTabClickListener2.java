/*
 * Switches the feedback fragment to its second tab, index 1, when clicked.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class SecondTabClickListener2 implements View.OnClickListener
{
	final OptionAndSuggestionFragment fragment;

	SecondTabClickListener2(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.switchTab(1);
	}
}
