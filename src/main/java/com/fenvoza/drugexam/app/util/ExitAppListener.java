/*
 * Click listener that ends the exam through ExamController.finishExam, dismisses the dialog, stops
 * the exam timer and finishes the activity, in that order.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class ExitAppListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	ExitAppListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ExamController.finishExam(activity);
		dialog.dismiss();
		ExamController.stopTimer();
		activity.finish();
	}
}
