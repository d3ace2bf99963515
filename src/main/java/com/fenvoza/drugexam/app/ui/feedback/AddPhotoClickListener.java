/*
 * Opens the photo source popup for the feedback form unless exactly three paths are already cached
 * in BitmapLoader.cachedPaths, in which case it shows a short toast instead.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;

class AddPhotoClickListener implements View.OnClickListener
{
	final OptionAndSuggestionFragment fragment;

	AddPhotoClickListener(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (BitmapLoader.cachedPaths.size() == 3)
		{
			Toast.makeText(fragment.getContext(), "\u6700\u591a\u53ea\u80fd\u4e0a\u4f203\u5f20\u56fe\u7247", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The popup is an inner class of the fragment, so it is created through the fragment
			// instance and receives the activity and the photo grid.
			fragment.new PhotoPopupWindow(fragment.getActivity(), fragment.picGrid);
		}
	}
}
