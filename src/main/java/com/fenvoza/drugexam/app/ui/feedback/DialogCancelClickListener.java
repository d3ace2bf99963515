/*
 * Closes the photo popup without choosing a photo source.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener
{
	final OptionAndSuggestionFragment.PhotoPopupWindow dialog;

	DialogCancelClickListener(OptionAndSuggestionFragment.PhotoPopupWindow dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
