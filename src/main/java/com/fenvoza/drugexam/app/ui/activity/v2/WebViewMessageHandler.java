/*
 * Handler that maps message codes to actions on V2WebViewActivity: 100 calls planListthread and
 * 200 calls pointListThread for the current userName, 201 shows a progress dialog that 5 and 6
 * close with a result toast, 2 shows a fixed toast, 101 and 102 only log, and other codes are
 * ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class WebViewMessageHandler extends Handler {
	final V2WebViewActivity activity;

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds this
	 * handler.
	 */
	WebViewMessageHandler(V2WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 100:
			activity.planListthread(activity.userName, activity.examType);
			break;
		case 102:
			Log.e("TAG", "\u542C\u8BFE\u6570\u636E\u8BF7\u6C42\u6210\u529F");
			break;
		case 101:
			Log.e("TAG", "\u91CD\u65B0\u4E0B\u8F7D\u8BD5\u5377");
			break;
		case 200:
			activity.pointListThread(activity.userName);
			break;
		case 201:
			// Indeterminate and cancelable by back, but setCanceledOnTouchOutside(false) keeps
			// outside taps from closing it; the dialog is kept in downloadDialog for codes 5 and
			// 6.
			activity.downloadDialog = ProgressDialog.show(activity, "", activity.getText(R.string.message_downloading), true, true);
			activity.downloadDialog.setCanceledOnTouchOutside(false);
			break;
		case 5:
			activity.downloadDialog.dismiss();
			UiHelper.showToastResource(activity, R.string.message_downloaded);
			break;
		case 6:
			activity.downloadDialog.dismiss();
			UiHelper.showToastResource(activity, R.string.message_paper_not_exist);
			break;
		case 2:
			Toast.makeText(activity.thisContext, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
