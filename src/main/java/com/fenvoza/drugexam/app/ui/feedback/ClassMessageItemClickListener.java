/*
 * Opens the detail screen for a tapped class message and marks that message read in the fragment's
 * shared classMessages table.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.ui.activity.MyClassMessageDetailActivity;

class ClassMessageItemClickListener implements AdapterView.OnItemClickListener {
	final MyClassFragment outer;

	ClassMessageItemClickListener(MyClassFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list has a header row, so data rows start at position 1
		DataRow row = outer.classMessages.getDataRow(position - 1);
		// The read flag goes into the table at the same header-shifted index; for example, list
		// position 3 updates data row 2.
		outer.classMessages.set(position - 1, "readflag", "1");

		Intent intent = new Intent(outer.getActivity(), MyClassMessageDetailActivity.class);
		intent.putExtra("DATAROW", row);
		outer.startActivity(intent);

		// Passes the updated table to the adapter again so the list can show the new read flag.
		outer.classMessageAdapter.setData(outer.classMessages);
	}
}
