/*
 * Handler for the main activity: message 100 shows a relogin dialog using msg.obj, which must be a
 * String, together with updateHandler and code 101; message 16 refreshes the menu and the message
 * badge.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ui.feedback.ZKUserMyZKFragment;
import com.fenvoza.drugexam.app.util.UiHelper;

class MainMessageHandler extends Handler {
	final DrugexamMainActivity activity;

	MainMessageHandler(final DrugexamMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			UiHelper.showReloginDialog(activity, (String) msg.obj,
					activity.updateHandler, 101);
			break;

		case 16:

			activity.refreshMenu();
			// The cast requires messageFragment to be a ZKUserMyZKFragment; without a network
			// connection the badge is left unchanged.
			if (AppContext.hasNetwork) {
				((ZKUserMyZKFragment) activity.messageFragment).refreshBadge();
			}
			break;

		default:
			break;
		}

	}
}
