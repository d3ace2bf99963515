/*
 * Handler given to the relogin dialog as bindHandler. Code 100 reloads the card list, 200 retries
 * adding the card, and 2 shows a login-failure toast.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginResultHandler extends Handler {
	private final ZKUserMyZKFragment fragment;

	LoginResultHandler(ZKUserMyZKFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			fragment.startLoadingCards();
			fragment.loggedIn = "1";
			break;
		case 200:
			fragment.startAddCard();
			fragment.loggedIn = "1";
			break;
		case 2:
			Toast.makeText(fragment.getActivity(), "登录失败", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
