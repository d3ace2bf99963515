/*
 * Handler for relogin results on the change-course screen: code 17 resumes the exchange, 4 reloads
 * the course page, 2 shows a login-failure toast, and other codes do nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ZKUserChangeCourseLoginHandler extends Handler {
    final ZKUserChangeCourseActivity activity;

	ZKUserChangeCourseLoginHandler( ZKUserChangeCourseActivity activity) {
        this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what){
		case 17:
            this.activity.changeCourseAsync();
		break;
		case 2:
			Toast.makeText(this.activity, "登录失败", Toast.LENGTH_LONG).show();
			break;
		case 4:
            this.activity.loadCoursePageAsync();
			break;
		}
		
	}
}
