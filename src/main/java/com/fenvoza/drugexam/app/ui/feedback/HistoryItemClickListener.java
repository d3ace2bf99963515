/*
 * Opens the detail screen for a tapped row of the sent-message history and passes that row as the
 * "DATAROW" extra.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.ui.activity.MyClassMessageDetailActivity;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final MyClassFragment outer;

	HistoryItemClickListener(MyClassFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(outer.getActivity(), MyClassMessageDetailActivity.class);
		// The history list has no header, so the position indexes leaveMessages directly, with no
		// read flag to update.
		intent.putExtra("DATAROW", outer.leaveMessages.getDataRow(position));
		outer.startActivity(intent);
	}
}
