/*
 * Resets the feedback form through the fragment's resetForm when the view is clicked.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
	final OptionAndSuggestionFragment fragment;

	RefreshClickListener(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.resetForm();
	}
}
