/*
 * Click handler that ends the unit exam list screen by calling finish on V2UnitExamListActivity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

class UnitExamCloseListener implements OnClickListener{
	final V2UnitExamListActivity activity;
	UnitExamCloseListener(V2UnitExamListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
