/*
 * Clears LoginActivity's online flag and then calls attemptLogin, so the attempt that follows runs
 * as a local login; the flag must be set before the call.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * The "local login" button: logs in against the users stored in ZEMember.
 */
class OnlineLoginDisableListener implements View.OnClickListener {
	final LoginActivity activity;

	OnlineLoginDisableListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.online = false;
		activity.attemptLogin();
	}
}
