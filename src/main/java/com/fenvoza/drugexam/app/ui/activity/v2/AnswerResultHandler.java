/*
 * Turns message codes into calls on the answer-result activity, reading its username, page size
 * and paper id at the moment each message is handled.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 答案页消息处理类
 */
class AnswerResultHandler extends Handler {
	final V2AnswerResultActitvity activity;
	AnswerResultHandler(V2AnswerResultActitvity activity){
    	this.activity=activity;
    }
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// Codes 100 and 200 differ only in the second argument, "Y" versus "N"; both request page
		// index "0".
		case 100:
			activity.loadAnswers(activity.username,"Y",activity.pageSize+"","0",activity.paperId);
			break;
		case 200:
				activity.loadAnswers(activity.username,"N",activity.pageSize+"","0",activity.paperId);
			break;

		case 2:
			// 登陆失败
			Toast.makeText(activity.context, "登录失败", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
