/*
 * Click listener that dismisses its dialog and then hands the activity to
 * ExamController.startRetryTask. Its body is the same as DismissAndLoginListener's.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DismissAndReloginListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Activity activity;

	DismissAndReloginListener(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ExamController.startRetryTask(activity);
	}
}
