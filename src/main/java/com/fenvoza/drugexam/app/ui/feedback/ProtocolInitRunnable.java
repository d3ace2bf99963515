/*
 * Delayed setup posted from onCreateView. It marks the protocol screen as current, caches the app
 * context and reads the user name and login type from prefs. Only then does it enable the back and
 * row listeners.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;

class ProtocolInitRunnable implements Runnable {
	final MyProtocolFragment fragment;

	ProtocolInitRunnable(MyProtocolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		AppContext.userName = "MyProtocolFragment";
		fragment.appContext = (AppContext) AppContext.getAppContext();
		fragment.userName = ConfigPrefs.getString2(
				fragment.getActivity(), "username");
		fragment.loginType = ConfigPrefs.getString2(
				fragment.getActivity(), "logintype");

		fragment.bindListeners();
	}
}
