/*
 * Handler for login results on the bind-books screen: code 6 reloads the book page, 8 only logs, 2
 * shows a login-failure toast, and other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class ZKUserBindBooksHandler extends Handler {
    final ZKUserBindBooksActivity activity;

	ZKUserBindBooksHandler( ZKUserBindBooksActivity activity) {
        this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 8:

			Log.e("登陆成功", "登录成功");
			break;
		case 6:
            this.activity.loadBookPageAsync();
			break;
		case 2:
			Toast.makeText(this.activity, "登录失败", Toast.LENGTH_LONG).show();

		default:
			break;
		}
	}
}
