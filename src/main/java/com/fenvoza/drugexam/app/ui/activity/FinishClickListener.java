/*
 * Ends MakeMyErrPaperAvtivity without setting a result, unlike the paper dialog's confirm button,
 * which returns code 20.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * Head back button of the wrong-question paper screen.
 */
class FinishClickListener implements View.OnClickListener {
	private final MakeMyErrPaperAvtivity activity;

	FinishClickListener(MakeMyErrPaperAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
