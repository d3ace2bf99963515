package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyClassFragment outer;

	HistoryLongClickListener(MyClassFragment fragment) {
		outer = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		outer.showHistoryOptions(arg2);
		// Returns true, so the long press is consumed and the item click does not run.
		return true;
	}
}
