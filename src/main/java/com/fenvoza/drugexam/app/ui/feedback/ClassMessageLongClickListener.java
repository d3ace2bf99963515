package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

class ClassMessageLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyClassFragment outer;

	ClassMessageLongClickListener(MyClassFragment fragment) {
		outer = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		outer.showMessageOptions(arg2);
		// Returning true consumes the long press, so the item click that opens the
		// detail screen does not also run.
		return true;
	}
}
