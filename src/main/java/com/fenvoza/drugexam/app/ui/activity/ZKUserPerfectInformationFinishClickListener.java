/*
 * Click handler that closes ZKUserPerfectInformationActivity by calling finish on every click,
 * whatever view was tapped.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ZKUserPerfectInformationFinishClickListener implements View.OnClickListener {
    final ZKUserPerfectInformationActivity activity;

	ZKUserPerfectInformationFinishClickListener( ZKUserPerfectInformationActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.finish();
	}
}
