/*
 * Stores the "id" of the chosen exam type on the fragment as examTypeId. Position 0 has no row in
 * examTypeList, so selecting it leaves the earlier value unchanged.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;

class TypeSelectedListener implements AdapterView.OnItemSelectedListener
{
	final OptionAndSuggestionFragment fragment;

	TypeSelectedListener(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (position != 0)
		{
			DataRow dr = fragment.examTypeList.getDataRow(position - 1);
			fragment.examTypeId = dr.getString("id");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
