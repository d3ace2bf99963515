/*
 * Opens the detail screen for a tapped suggestion and passes its DataRow as the "DATAROW" extra.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.ui.activity.MyOptionAndSuggestionDetailActivity;

class OptionItemClickListener implements AdapterView.OnItemClickListener
{
	final OptionAndSuggestionFragment fragment;

	OptionItemClickListener(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The list position is used directly as the row index, so the list must show
		// suggestionList rows in order with no header row before them.
		DataRow dr = fragment.suggestionList.getDataRow(position);
		Intent it = new Intent(fragment.getActivity(), MyOptionAndSuggestionDetailActivity.class);
		it.putExtra("DATAROW", dr);
		fragment.startActivity(it);
	}
}
