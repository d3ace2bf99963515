/*
 * Stores the key of the chosen detail type as detailTypeId, which SubmitClickListener2 requires
 * unless the one category that hides details is selected.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;

class DetailSelectedListener implements AdapterView.OnItemSelectedListener
{
	final OptionAndSuggestionFragment fragment;

	DetailSelectedListener(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 has no row in detailTypeList, so picking it keeps the earlier detailTypeId.
		if (position != 0)
		{
			DataRow dr = fragment.detailTypeList.getDataRow(position - 1);
			fragment.detailTypeId = dr.getString("key");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
