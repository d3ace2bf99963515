/*
 * Message handler for the unit exam list. Code 100 reloads page "0" through loadExamList with the
 * current page size, code 2 shows a long login-failure toast, and any other code is ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UnitExamMessageHandler extends Handler {

	final V2UnitExamListActivity activity;
	UnitExamMessageHandler(V2UnitExamListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 100:
			activity.loadExamList(activity.userName, activity.paperId, "" + activity.pageSize, "0");

			break;

		case 2:
			Toast.makeText(activity.activityContext, "登录失败", Toast.LENGTH_LONG)
					.show();
			break;

		}
	}

}
