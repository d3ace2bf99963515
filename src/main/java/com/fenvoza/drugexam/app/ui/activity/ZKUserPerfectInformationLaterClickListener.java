/*
 * Click handler that sets paramsType to useLater, runs validateAndActivate and then closes the
 * screen.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ZKUserPerfectInformationLaterClickListener implements View.OnClickListener {
    final ZKUserPerfectInformationActivity activity;

	ZKUserPerfectInformationLaterClickListener( ZKUserPerfectInformationActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.paramsType = "useLater";
        this.activity.validateAndActivate();
        // The screen closes without waiting for a result, and the result handler skips its toasts
        // and navigation for useLater.
        this.activity.finish();
	}
}
