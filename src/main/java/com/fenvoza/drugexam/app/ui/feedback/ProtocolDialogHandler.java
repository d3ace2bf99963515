/*
 * Receives the relogin dialog's answer for MyProtocolFragment. Code 100 restarts the protocol
 * fetch, and code 2 shows a login-failed toast.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ProtocolDialogHandler extends Handler {

	final MyProtocolFragment fragment;

	ProtocolDialogHandler(MyProtocolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100: {
			fragment.startLoad();
			break;
		}
		case 2: {

			Toast.makeText(fragment.getActivity(), "登录失败", Toast.LENGTH_LONG).show();
			break;
		}
		}
	}
}
