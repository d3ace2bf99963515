/*
 * Closes the confirmation dialog, shows the fragment's mask view and starts an asynchronous reload
 * of the suggestion list.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener
{
	final OptionAndSuggestionFragment fragment;
	private final Dialog dialog;

	ConfirmDialogClickListener(OptionAndSuggestionFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		fragment.maskView.setVisibility(View.VISIBLE);
		fragment.loadSuggestionListAsync();
	}
}
