/*
 * Receives the outcome after a relogin dialog and repeats the request that was interrupted.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Relogin outcomes for the wrong-question paper screen: 100 loads the exam types again, 101 submits
 * the paper again, 2 is a failed login.
 */
class LoginFailHandler extends Handler {
	private final MakeMyErrPaperAvtivity activity;

	LoginFailHandler(MakeMyErrPaperAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
			break;
		case 100:
			// Restarts from the top level with an empty parent, so subjects and units load again
			// from the exam types.
			activity.startFetchThread(MakeMyErrPaperAvtivity.req_Get_JDTK, "");
			break;
		case 101:
			// The paper name and count already stored on the activity are submitted again
			// unchanged.
			activity.startCreatePaperThread();
			break;
		default:
			break;
		}
	}
}
