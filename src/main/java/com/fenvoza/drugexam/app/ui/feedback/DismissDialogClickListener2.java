/*
 * Closes the dialog it was built with and takes no further action, unlike
 * ConfirmDialogClickListener, which also reloads the list.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener
{
	final OptionAndSuggestionFragment fragment;
	private final Dialog dialog;

	DismissDialogClickListener2(OptionAndSuggestionFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
