/*
 * Re-runs one FAQQuestionActivity request picked by msg.what; code 2 only shows a login-failure
 * toast, and unknown codes are ignored. The codes 0x64 to 0x6C are 100 to 108, the range
 * FaqQuestionHandler passes to the relogin dialog. Unlike that handler, this one has no
 * AppContext.userName check.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 登录结果消息处理
 */
class FaqQuestionMessageHandler extends Handler {
	final FAQQuestionActivity activity;

	FaqQuestionMessageHandler(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 登录失败
		case 0x2:
			Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
			break;
		// 我的问题
		case 0x64:
			activity.startLoadMyQuestions();
			break;
		// 我的收藏
		case 0x65:
			activity.startLoadMyCollection();
			break;
		// 加入收藏
		case 0x66:
			activity.startAddCollection();
			break;
		// 取消收藏
		case 0x67:
			activity.startCancelCollection();
			break;
		// 科目
		case 0x68:
			activity.startLoadSubjects();
			break;
		// 试卷类别
		case 0x69:
			activity.startLoadExamTypes();
			break;
		// 单元
		case 0x6A:
			activity.startLoadUnits();
			break;
		// 提交问题
		case 0x6B:
			activity.submitQuestion();
			break;
		// 加载他人问题
		case 0x6C:
			activity.startLoadOtherQuestions();
			break;
		default:
			break;
		}
	}
}
