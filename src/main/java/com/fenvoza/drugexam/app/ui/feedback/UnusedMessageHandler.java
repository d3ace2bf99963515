/*
 * Handler that HomeFragment installs as messageHandler; it receives the what=1 message sent when
 * the banner list has no data and takes no action on any message.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;

class UnusedMessageHandler extends Handler {
	final HomeFragment homeFragment;

	UnusedMessageHandler(HomeFragment homeFragment) {
		super();
		this.homeFragment = homeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		}
	}
}
