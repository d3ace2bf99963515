/*
 * Handles the camera button of the photo popup by asking the enclosing fragment to open the camera
 * and then closing the popup.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class DialogCameraClickListener implements View.OnClickListener
{
	final OptionAndSuggestionFragment.PhotoPopupWindow dialog;

	DialogCameraClickListener(OptionAndSuggestionFragment.PhotoPopupWindow dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.outer.openCamera();
		dialog.dismiss();
	}
}
