/*
 * Click handler that closes V2UnitExamListActivity by calling finish on it when clicked.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

class UnitExamFinishListener implements OnClickListener{
	final V2UnitExamListActivity activity;
	UnitExamFinishListener(V2UnitExamListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
