/*
 * Handler for login results on the main activity: message 2 shows a login-failure toast, message
 * 101 starts the message count thread, and any other code is ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginResultHandler extends Handler {
	final DrugexamMainActivity activity;

	LoginResultHandler(final DrugexamMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
			break;
		case 101:
			activity.startMessageCountThread();
			break;

		default:
			break;
		}
	}
}
