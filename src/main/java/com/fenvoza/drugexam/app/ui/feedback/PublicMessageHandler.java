/*
 * Main-thread handler that reacts to public-message sync results. Depending on the code it
 * refreshes the list from local storage, closes the loading dialog, or opens a re-login prompt for
 * codes 100 and 200 that carries the fragment's uiHandler and the same code.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.util.UiHelper;

class PublicMessageHandler extends Handler {
	final PublicMessageFragment fragment;

	PublicMessageHandler(PublicMessageFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages are dropped unless AppContext.userName still holds this tag, so results that
		// arrive after another screen has set its own tag leave this fragment untouched.
		if ("PublishMessageFragment".equals(AppContext.userName)) {
			switch (msg.what) {
			case 1:
				// Code 1 reloads the fragment's messages list first, so that setData receives the
				// fresh rows.
				this.fragment.loadLocalMessages();
				this.fragment.messageAdapter.setData(this.fragment.messages);
				this.fragment.loadingDialog.dismiss();
				break;
			case 2:
				this.fragment.loadingDialog.dismiss();
				break;
			case 3:
				this.fragment.loadingDialog.dismiss();
				break;
			case 100:
				this.fragment.loadingDialog.dismiss();
				// PublicMessageUiHandler maps code 100 to loadData and code 200 to
				// fetchUnreadCount.
				UiHelper.showReloginDialog(
						this.fragment.getActivity(),
						(String) msg.obj,
						this.fragment.uiHandler,
						100);
				break;
			case 200:
				this.fragment.loadingDialog.dismiss();
				UiHelper.showReloginDialog(
						this.fragment.getActivity(),
						(String) msg.obj,
						this.fragment.uiHandler,
						200);
				break;
			}
		}
	}
}
