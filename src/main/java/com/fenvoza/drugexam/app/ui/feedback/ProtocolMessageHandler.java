/*
 * Handles MyProtocolFragment's load results on the main thread. The loading mask is hidden for
 * every message, even when the marker check then skips the rest because another screen is current.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.util.UiHelper;

class ProtocolMessageHandler extends Handler {

	final MyProtocolFragment fragment;

	ProtocolMessageHandler(MyProtocolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.loadingMask.setVisibility(View.GONE);
		Log.i("info", AppContext.userName);
		if (!"MyProtocolFragment".equals(AppContext.userName)) {
			return;
		}
		switch (msg.what) {
		// Code 1 shows a no-protocols toast for an empty table and otherwise hands the table to
		// the adapter. Code 100 opens the relogin dialog with the server message, which answers on
		// dialogHandler.
		case 1: {
			Log.i("info", "count:" + fragment.protocolList.getRowCount());
			if (fragment.protocolList == null || fragment.protocolList.getRowCount() == 0) {
				Toast.makeText(fragment.getActivity(), "您没有协议！", Toast.LENGTH_SHORT)
						.show();
			} else {
				fragment.adapter.setData(fragment.protocolList);
			}
			break;
		}
		case 100: {
			UiHelper.showReloginDialog(fragment.getActivity(),
					(String) msg.obj, fragment.dialogHandler,
					100);
			break;
		}
		case 2: {
			Toast.makeText(fragment.getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}
}
