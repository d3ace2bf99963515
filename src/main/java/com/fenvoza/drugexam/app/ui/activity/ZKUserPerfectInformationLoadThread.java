package com.fenvoza.drugexam.app.ui.activity;

/**
 * Background thread that runs the activity's submitActivation off the UI thread; the login handler
 * starts a new one after a relogin.
 */
class ZKUserPerfectInformationLoadThread extends Thread {
    final ZKUserPerfectInformationActivity activity;

	ZKUserPerfectInformationLoadThread( ZKUserPerfectInformationActivity activity) {
        this.activity = activity;
	}
	
	@Override
	public void run() {
        this.activity.submitActivation();
	}

}
