/*
 * Handler for course-exchange results on ZKUserChangeCourseActivity. Code 1 builds the checked
 * list, hides the overlay, fills the course adapter and sets up the exam-type spinner. Codes 2 and
 * 3 hide the overlay and show a toast, and 4 shows a success toast and closes the screen. Codes 0
 * and 7 open a relogin dialog that reports to changeHandler with 4 or 17.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.util.UiHelper;

class ZKUserChangeCourseHandler extends Handler {
    final ZKUserChangeCourseActivity activity;

	ZKUserChangeCourseHandler( ZKUserChangeCourseActivity activity) {
        this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
            this.activity.overlayView.setVisibility(View.GONE);
			String datas=(String) msg.obj;
			Toast.makeText(this.activity, datas, Toast.LENGTH_SHORT).show();
			break;
		case 1:
            // initCheckedList runs before setData because the adapter is given checkedList
            // together with courseData.
            this.activity.initCheckedList();
            this.activity.overlayView.setVisibility(View.GONE);
            this.activity.courseAdapter.setData(this.activity.courseData, this.activity.checkedList);
            this.activity.setupExamTypeSpinner();
			break;
		case 3:
            this.activity.overlayView.setVisibility(View.GONE);
			Toast.makeText(this.activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(this.activity, "兑换课程成功", Toast.LENGTH_SHORT).show();
            this.activity.finish();
			break;
		case 0: {
			String obj = (String) msg.obj;
			UiHelper.showReloginDialog(this.activity, obj, this.activity.changeHandler, 4);
			break;
		}
		case 7:
			String msg3=(String) msg.obj;
			UiHelper.showReloginDialog(this.activity,msg3, this.activity.changeHandler,
					17);
			break;
		default:
			break;
		}
	}
}
