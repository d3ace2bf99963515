/*
 * Sets LoginActivity's online flag before calling attemptLogin, so that attempt goes to the
 * server; the order of the two statements matters.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * The "online login" button: logs in against the server.
 */
class OnlineLoginEnableListener implements View.OnClickListener {
	final LoginActivity activity;

	OnlineLoginEnableListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.online = true;
		activity.attemptLogin();
	}
}
