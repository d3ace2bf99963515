package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ZKUserPerfectInformationLoginHandler extends Handler {
    final ZKUserPerfectInformationActivity activity;

	ZKUserPerfectInformationLoginHandler( ZKUserPerfectInformationActivity activity) {
        this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		// Code 4 resubmits the activation on the load thread after a new login, and 2 reports a
		// failed login. Other codes are ignored.
		switch(msg.what){
		case 4:
            new ZKUserPerfectInformationLoadThread(this.activity).start();
		break;
		case 2:
			Toast.makeText(this.activity, "登录失败", Toast.LENGTH_LONG).show();
			break;
		}
		
	}
}
