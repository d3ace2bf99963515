/*
 * Handles the album button of the photo popup by asking the enclosing fragment to open the photo
 * album and then closing the popup.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class DialogGalleryClickListener implements View.OnClickListener
{
	final OptionAndSuggestionFragment.PhotoPopupWindow dialog;

	DialogGalleryClickListener(OptionAndSuggestionFragment.PhotoPopupWindow dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.outer.openPhotoAlbum();
		dialog.dismiss();
	}
}
