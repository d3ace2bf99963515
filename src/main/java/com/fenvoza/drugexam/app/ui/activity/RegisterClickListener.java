/*
 * Handles clicks in two modes chosen by the constructor: exactly one of loginActivity and activity
 * is set, and the other is null. In login mode it only opens RegisterActivity. In register mode it
 * checks the form in a fixed order; when every check passes it shows the mask, disables the button
 * and calls startRegister.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * On the login screen ("现在注册") it opens RegisterActivity; on RegisterActivity ("完成注册") it checks
 * the form and starts the registration.
 */
class RegisterClickListener implements View.OnClickListener {
	final LoginActivity loginActivity;
	final RegisterActivity activity;

	RegisterClickListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
		this.activity = null;
	}

	RegisterClickListener(RegisterActivity activity) {
		this.loginActivity = null;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A non-null loginActivity means login-screen mode, and the register fields are not read
		// there.
		if (loginActivity != null) {
			loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
			return;
		}
		String password = activity.passwordEdit.getText().toString();
		// Checks stop at the first failure: an empty user name, password, phone or email; then a
		// repeat password that differs; then an agreement that is not ticked. A password abc with
		// a repeat of abd shows register_password_mismatch.
		if (StringUtil.isEmpty(activity.usernameEdit.getText().toString()) || StringUtil.isEmpty(password)
				|| StringUtil.isEmpty(activity.phoneEdit.getText().toString())
				|| StringUtil.isEmpty(activity.emailEdit.getText().toString())) {
			UiHelper.showToastResource(activity, R.string.register_incomplete);
		} else if (!password.equals(activity.repeatPasswordEdit.getText().toString())) {
			UiHelper.showToastResource(activity, R.string.register_password_mismatch);
		} else if (!RegisterActivity.agreed) {
			UiHelper.showToastResource(activity, R.string.register_agree_first);
		} else {
			// The button is disabled before startRegister so that a second tap cannot start
			// another registration while one runs; RegisterHandler enables it again.
			activity.maskView.setVisibility(View.VISIBLE);
			activity.registerButton.setEnabled(false);
			activity.startRegister();
		}
	}
}
