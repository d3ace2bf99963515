/*
 * Turns the reply to one HTTP request into a single message on activity.messageHandler: code 2 for
 * a transport failure, empty body or unreadable JSON, 3 or 107 for a "FAIL" status, 9 for anything
 * else, with the JSON Message text in msg.obj.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Message;
import android.util.Log;

import com.fenvoza.common.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步请求回调
 */
class FaqQuestionHttpCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
	final FAQQuestionActivity activity;

	FaqQuestionHttpCallback(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		Log.i("info", "onStart");
	}
	
	// 加载中
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		Log.i("info", "onLoading");
	}
	
	// 请求成功
	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
		Log.i("info", "onSuccess");
		String result = response.result;
		
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jo = new JSONObject(result);
				String status = jo.getString("Status");
				
				// Status is compared exactly and case-sensitively; any value other than "FAIL" is
				// treated as success, which also sets needRefreshMy.
				if (status.equals("FAIL")) {
					String isLogin = jo.getString("IsLogin");
					
					// IsLogin must be present even on failure; if it or Message is missing,
					// getString throws and the reply becomes code 2.
					if ("1".equals(isLogin)) {
						String message = jo.getString("Message");
						Message msg = new Message();
						msg.what = 107;
						msg.obj = message;
						activity.messageHandler.sendMessage(msg);
					} else {
						String message = jo.getString("Message");
						Message msg = new Message();
						msg.what = 3;
						msg.obj = message;
						activity.messageHandler.sendMessage(msg);
					}
				} else {
					String message = jo.getString("Message");
					Message msg = new Message();
					msg.what = 9;
					msg.obj = message;
					activity.messageHandler.sendMessage(msg);
					// 标识问题有更新
					activity.needRefreshMy = true;
				}
			} catch (JSONException e) {
				activity.messageHandler.sendEmptyMessage(2);
				e.printStackTrace();
			}
		} else {
			activity.messageHandler.sendEmptyMessage(2);
		}
	}
	
	// 请求失败
	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException exception, String msg) {
		activity.messageHandler.sendEmptyMessage(2);
	}
}
