/*
 * Click listener that first calls ExamController.trySubmit with the held activity and only then
 * dismisses the dialog, so the dialog stays open during that call.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DismissAfterClearListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	DismissAfterClearListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		ExamController.trySubmit(activity);

		dialog.dismiss();
	}
}
