/*
 * Switches the feedback fragment to its first tab, index 0, when clicked.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class FirstTabClickListener2 implements View.OnClickListener
{
	final OptionAndSuggestionFragment fragment;

	FirstTabClickListener2(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.switchTab(0);
	}
}
