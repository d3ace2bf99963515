/*
 * Opens the password recovery page in an outside viewer through ACTION_VIEW.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * "忘记密码？": opens the server's password page in the browser, when the device has one.
 */
class ForgotPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ForgotPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Without a browser the tap does nothing and shows no message. The address is BASE_URL
		// with "findPassword" appended directly, so no separator is added here.
		if (UiHelper.hasBrowser(activity)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.BASE_URL + "findPassword")));
		}
	}
}
