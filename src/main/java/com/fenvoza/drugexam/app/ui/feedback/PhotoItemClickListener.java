/*
 * Opens the photo viewer for a tapped photo grid cell and passes the cell position as the "ID"
 * extra.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.ui.activity.PhotoDisplayActivity;

class PhotoItemClickListener implements AdapterView.OnItemClickListener
{
	final OptionAndSuggestionFragment fragment;

	PhotoItemClickListener(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(fragment.getActivity(), PhotoDisplayActivity.class);
		intent.putExtra("ID", position);
		// Request code 2 comes back with the viewer's result in the fragment's onActivityResult.
		fragment.startActivityForResult(intent, 2);
	}
}
