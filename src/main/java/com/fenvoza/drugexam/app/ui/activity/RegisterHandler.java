/*
 * Receives RegisterThread's outcome on the main thread. Every message first hides the mask and
 * enables the register button, then acts on its code. Codes other than 3, 4 and 5 only do that
 * reset.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * Result of RegisterActivity.register: 3 network error, 4 success, 5 refused with the server's
 * message. On success the new account is left in AppContext for the login screen to fill in.
 */
class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.maskView.setVisibility(View.GONE);
		activity.registerButton.setEnabled(true);
		switch (msg.what) {
		case 3:
			UiHelper.showToastResource(activity, R.string.msg_network);
			break;
		case 4:
			UiHelper.showToastResource(activity, R.string.register_success);
			// The user name and the encrypted password are taken from the form fields still on
			// screen, and the screen closes only after both are stored.
			AppContext.registeredUserName = activity.usernameEdit.getText().toString();
			AppContext.registeredPassword = CryptoHelper.encryptString("190T)+bi26q)v9|@e[c4JVx$",
					activity.passwordEdit.getText().toString());
			activity.finish();
			break;
		case 5:
			UiHelper.showMessageToast(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
