/*
 * Click handler that sets paramsType to useCard before running validateAndActivate, so the result
 * handler shows its toasts and navigation, which it skips for useLater.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ZKUserPerfectInformationCardClickListener implements View.OnClickListener {
    final ZKUserPerfectInformationActivity activity;

	ZKUserPerfectInformationCardClickListener( ZKUserPerfectInformationActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.paramsType = "useCard";
        this.activity.validateAndActivate();
	}
}
