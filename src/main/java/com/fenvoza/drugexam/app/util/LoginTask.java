/*
 * An AsyncTask posts a login form on a background thread and reports back on the main thread.
 * doInBackground builds the command and json fields and reads Status from the reply. onPostExecute
 * closes the dialog and signals the handler.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.drugexam.app.AppConstants;

import org.json.JSONObject;

/**
 * The relogin dialog's 重新登录: logs in again with the stored account that ReloginClickListener put in
 * UiHelper.username/password, taking the session back for this device. On success the handler gets
 * the request code of the refused request, so that it sends it again; on failure it gets 2.
 */
class LoginTask extends AsyncTask<String, Void, Boolean> {
	final ReloginClickListener listener;
	private final Activity activity;
	private final Dialog dialog;
	private final Handler handler;
	private final int requestCode;

	LoginTask(ReloginClickListener listener, Activity activity, Dialog dialog, Handler handler, int requestCode) {
		this.listener = listener;
		this.activity = activity;
		this.dialog = dialog;
		this.handler = handler;
		this.requestCode = requestCode;
	}

	@Override
	protected Boolean doInBackground(String... args) {
		try {
			ParamMap<String, String> params = new ParamMap<String, String>();
			params.put("command", "login");
			// The credentials come from static UiHelper fields, so they must be set before
			// execute. FromType is sent as the string "1".
			params.put("json", new JSONObject().put("UserName", UiHelper.username).put("Password", UiHelper.password)
					.put("FromType", "1").toString());
			// A network error, an unparsable reply or a missing Status all end in the catch and
			// count as a failed login. So does any Status other than OK.
			return "OK".equals(new JSONObject(NetworkUtil.postForm(activity, AppConstants.MOBILE_URL, params)).getString("Status"));
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean loggedIn) {
		dialog.dismiss();
		// Runs on the main thread after doInBackground. Because failure is signalled as 2, a
		// requestCode of 2 could not be told apart from a failure.
		handler.sendEmptyMessage(loggedIn ? requestCode : 2);
	}
}
