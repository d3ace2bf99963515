/*
 * Reacts to the error category spinner by recording the chosen category's key and name on the
 * fragment, showing or hiding the detail section, and refilling the detail spinner from a JSON
 * array stored on the selected row. Spinner position 0 has no backing row, so row lookups use
 * position - 1.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.drugexam.app.R;

import org.json.JSONArray;

class CategorySelectedListener implements AdapterView.OnItemSelectedListener
{
	final OptionAndSuggestionFragment fragment;

	CategorySelectedListener(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (position != 0)
		{
			DataRow dr = fragment.errorTypeList.getDataRow(position - 1);
			fragment.errorTypeId = dr.getString("key");
			fragment.pendingText = dr.getString("datawtypename");
			// For this one category name, the detail section and the name field are hidden and
			// detailTypeId is cleared. SubmitClickListener2 then skips its detail and name checks.
			if ("\u5176\u4ed6\u95ee\u9898".equals(fragment.pendingText))
			{
				fragment.detailLayout.setVisibility(View.GONE);
				fragment.paperNameEdit.setVisibility(View.GONE);
				fragment.detailTypeId = "";
			}
			else
			{
				fragment.detailLayout.setVisibility(View.VISIBLE);
				fragment.paperNameEdit.setVisibility(View.VISIBLE);
				// Positions 1 to 3 each give the name field its own hint; any later position keeps
				// whatever hint the field already had.
				if (position == 1)
				{
					fragment.paperNameEdit.setHint("\u8bd5\u5377\u540d\u79f0");
				}
				else if (position == 2)
				{
					fragment.paperNameEdit.setHint("\u8bfe\u4ef6\u540d\u79f0");
				}
				else if (position == 3)
				{
					fragment.paperNameEdit.setHint("\u8001\u5e08\u540d\u79f0");
				}
				try
				{
					// The row's "value" column holds a JSON array of detail types. Parsing it
					// replaces detailTypeList, resets the detail spinner to its first entry and
					// clears detailTypeId, so a new detail must be picked. An exception stops the
					// remaining steps without any message.
					String value2 = dr.getString("value");
					JSONArray arr = new JSONArray(value2);
					fragment.detailTypeList = DataTableParser.parse(arr);
					fragment.detailTypeAdapter.setData(fragment.detailTypeList);
					fragment.detailTypeSpinner.setBackgroundColor(fragment.getResources().getColor(R.color.white));
					fragment.detailTypeSpinner.setEnabled(true);
					fragment.detailTypeSpinner.setSelection(0);
					fragment.detailTypeId = "";
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
