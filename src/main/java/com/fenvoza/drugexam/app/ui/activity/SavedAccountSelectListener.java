/*
 * Handles a tap on the saved-account list, where row which of LoginActivity's userCursor supplies
 * the user name and the stored password.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.DialogInterface;

import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.common.util.StringUtil;

/**
 * A row of the saved-account chooser: fills the login form with that user and the stored password.
 */
class SavedAccountSelectListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	SavedAccountSelectListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An empty stored password leaves the field blank instead of being decrypted; otherwise it
		// is decrypted with the same key that RegisterHandler encrypts with, and then the dialog
		// closes.
		String password = activity.userCursor.getString(which, "password");
		activity.usernameInput.setText(activity.userCursor.getString(which, "username"));
		activity.passwordInput.setText(StringUtil.isEmpty(password) ? ""
				: CryptoHelper.decryptString("190T)+bi26q)v9|@e[c4JVx$", password));
		dialog.dismiss();
	}
}
