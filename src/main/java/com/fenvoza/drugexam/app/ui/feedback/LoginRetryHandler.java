/*
 * Receives the relogin dialog's result for CourseActivateFragment. Code 100 repeats the card check
 * and 200 repeats activation. Code 2 shows a long login-failed toast, and any other code is
 * ignored.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginRetryHandler extends Handler {
	final CourseActivateFragment fragment;

	LoginRetryHandler(CourseActivateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Toast.makeText(fragment.getActivity(), "登录失败", Toast.LENGTH_LONG).show();
			break;
		case 100:
			fragment.startCardCheck();
			break;
		case 200:
			fragment.startActivate();
			break;
		default:
			break;
		}
	}
}
