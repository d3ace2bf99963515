/*
 * Checks the server for a newer app version on a background thread. It posts a form with the
 * command and a JSON body holding the stored user name and platform to the mobile URL, then parses
 * the reply. One Message carrying a VersionInfo goes to the handler given at construction. Its
 * what becomes 1 only when Status is "OK" and all four version fields parse.
 */
package com.fenvoza.drugexam.app.update;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起服务器信息检查。
 * 
 */
class VersionCheckThread extends Thread {
	/**
	 * VersionCheckThread()的构造。
	 * 
	 * @param updater
	 *            用于跟踪其字段。
	 * @param mainHandler
	 *            用于返回检测结果。
	 */
	VersionCheckThread(UpdateManager updater, Handler mainHandler) {
		this.updater = updater;
		this.replyHandler = mainHandler;
	}

	// 跟踪字段。
	final UpdateManager updater;

	/**
	 * 发起结果返回的Handler。
	 */
	private final Handler replyHandler;

	public void run() {
		Message msg = new Message();
		VersionInfo version = new VersionInfo();
		ParamMap<String, String> postParams = new ParamMap<String, String>();
		postParams.put("command", "YKAppVersion");
		JSONObject json = new JSONObject();
		AppContext appContext = (AppContext) updater.context.getApplicationContext();
		try {
			// 当前用户名
			String username = ConfigPrefs.getString2(updater.context, "username");
			json.put("UserName", username);
			json.put("Platform", "Android");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The JSON body is sent as a string form field rather than as the request body.
		postParams.put("json", json.toString());
		String updateApkJson = NetworkUtil.postForm(updater.context, AppConstants.MOBILE_URL,
				postParams);
		Log.i("updateApkJson", updateApkJson);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(updateApkJson);
			String state = "FAIL";
			// A missing or JSON-null Status keeps "FAIL", so only an explicit "OK" reaches the
			// field reads.
			if (!jsonObject.isNull("Status")) {
				state = jsonObject.getString("Status");
			}
			if ("OK".equals(state)) {
				// All four reads come before any setter, so a missing or mistyped field throws
				// before version is filled, leaving it empty.
				String versionName = jsonObject.getString("apkVersion");
				int versionCode = jsonObject.getInt("apkVerCode");
				String updateLog = jsonObject.getString("updateLog");
				String apkDownloadUrl = jsonObject.getString("apkDownloadUrl");
				version.setVersionCode(versionCode);
				version.setVersionName(versionName);
				version.setDownloadUrl(apkDownloadUrl);
				version.setUpdateLog(updateLog);
				msg.what = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A reply that is not OK or does not parse keeps what 0, which UpdateCheckHandler reports
		// as a connection error.
		msg.obj = version;
		// The message is handled on the handler's own thread, not on this one.
		replyHandler.sendMessage(msg);
	}
}
