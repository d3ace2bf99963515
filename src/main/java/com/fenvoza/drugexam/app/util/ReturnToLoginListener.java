/*
 * Click handler holding the relogin dialog and its activity. It closes the dialog, starts the
 * login screen through UiHelper, then finishes the activity.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The relogin dialog's 退出: back to the login screen, leaving the refused screen.
 */
class ReturnToLoginListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Activity activity;

	ReturnToLoginListener(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before finish so it does not outlive its activity's window.
		dialog.dismiss();
		UiHelper.startLoginActivity(activity);
		activity.finish();
	}
}
