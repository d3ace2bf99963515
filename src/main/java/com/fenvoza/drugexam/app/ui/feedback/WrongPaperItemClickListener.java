/*
 * A tap on a wrong paper passes the list, the position, the activity and the fragment's
 * syncHandler to PaperManager.showPaperItemDialog, with a trailing 0.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.data.PaperManager;

class WrongPaperItemClickListener implements AdapterView.OnItemClickListener {
	final WrongPaperFragment fragment;

	WrongPaperItemClickListener(WrongPaperFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		PaperManager.showPaperItemDialog(parent, position, this.fragment
				.getActivity(), this.fragment.syncHandler, 0);
	}
}
