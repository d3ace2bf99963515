/*
 * Click listener that dismisses its dialog, then finishes the activity with a custom pair of
 * transition animations.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenvoza.drugexam.app.R;

class DismissAndFinishListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Activity activity;

	DismissAndFinishListener(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		activity.finish();
		// Called right after finish() so that these enter and exit animations replace the default
		// close transition.
		activity.overridePendingTransition(R.anim.activity_in2, R.anim.activity_out2);
	}
}
