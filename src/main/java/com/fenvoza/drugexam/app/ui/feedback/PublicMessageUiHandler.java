/*
 * Acts on the codes tied to the re-login prompt for the public-message fragment. Code 100 reruns
 * loadData, 200 reruns fetchUnreadCount, and 2 shows a login-failure toast.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PublicMessageUiHandler extends Handler {
	final PublicMessageFragment fragment;

	PublicMessageUiHandler(PublicMessageFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			this.fragment.loadData();
			break;
		case 200:
			this.fragment.fetchUnreadCount();
			break;
		case 2:
			Toast.makeText(this.fragment.getActivity(), "登录失败", Toast.LENGTH_LONG).show();
		}
	}
}
