/*
 * Finishes setting up CourseActivateFragment once its delayed post runs. It marks the page as
 * current, loads the stored user, then sets up handlers, view state and listeners in that order.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;

class ActivateFragmentInitializer implements Runnable {
	final CourseActivateFragment fragment;

	ActivateFragmentInitializer(CourseActivateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// ActivateHandler ignores results unless this marker matches, so it is set here as well.
		AppContext.userName = "CourseActiviateFragment";
		fragment.appContext = (AppContext) AppContext.getAppContext();
		fragment.userName = ConfigPrefs.getString2(fragment.getActivity(), "username");
		fragment.loginType = ConfigPrefs.getString2(fragment.getActivity(), "logintype");
		// Handlers must exist before listeners are bound, because any click starts a thread that
		// sends to resultHandler.
		fragment.initHandlers();
		fragment.resetView();
		fragment.bindListeners();
	}
}
