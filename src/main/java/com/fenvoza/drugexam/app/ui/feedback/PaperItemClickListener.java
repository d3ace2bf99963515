/*
 * Row tap handler for the paper list. It ignores taps on the list's header view and otherwise lets
 * PaperManager show the item dialog, passing the fragment's handler to receive results.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.data.PaperManager;

class PaperItemClickListener implements AdapterView.OnItemClickListener {
	final MyPaperFragment fragment;

	PaperItemClickListener(MyPaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (view != fragment.headerView) {
			PaperManager.showPaperItemDialog(parent,
					position, fragment.getActivity(), fragment.handler,
					0);
		}
	}
}
