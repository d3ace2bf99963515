/*
 * Message handler for the today-task activity. Codes 100 and 101 only log success, code 2 shows a
 * long login-failure toast using activity.context, and any other code is ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class TodayTaskMessageHandler extends Handler {
	final V2TodayTaskListActivity activity;

	TodayTaskMessageHandler(V2TodayTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			Log.e("TAG", "试卷下载成功");
			break;
		case 101:
			Log.e("TAG", "视频接口请求成功");
			break;
		case 2:
			Toast.makeText(activity.context, "登录失败", Toast.LENGTH_LONG)
					.show();
			break;
		}
	}

}
