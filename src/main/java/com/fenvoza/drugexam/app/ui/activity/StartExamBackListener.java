/*
 * Click listener that closes the StartExamActivity by calling its finish; the clicked view is
 * ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class StartExamBackListener implements android.view.View.OnClickListener {

	StartExamBackListener(StartExamActivity startExamActivity) {
		activity = startExamActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

	final StartExamActivity activity;
}
