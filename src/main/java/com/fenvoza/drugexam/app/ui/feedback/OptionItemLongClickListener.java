/*
 * On a long press, stores the suggestion's "id" on the fragment as suggestionId and then shows the
 * delete dialog, so the id is already set when the dialog appears.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;

class OptionItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final OptionAndSuggestionFragment fragment;

	OptionItemLongClickListener(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		DataRow dr = fragment.suggestionList.getDataRow(position);
		fragment.suggestionId = dr.getString("id");
		fragment.showDeleteDialog();
		// Returning true consumes the long press.
		return true;
	}
}
