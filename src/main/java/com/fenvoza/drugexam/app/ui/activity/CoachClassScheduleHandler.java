/*
 * Handler that turns what-codes from the schedule load into UI work on CoachClassScheduleActivity.
 * Code 1 rebuilds the expandable progress list, 2 shows a load-failure toast, 3 only dismisses the
 * progress dialog, and other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ScheduleExpandableAdapter;
import com.fenvoza.drugexam.app.util.UiHelper;

class CoachClassScheduleHandler extends Handler {
    final CoachClassScheduleActivity activity;

	CoachClassScheduleHandler( CoachClassScheduleActivity activity) {
        this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/* 获取进度数据 */
		case 1:
            // Both loads run before the adapter is made, because the adapter is built from
            // groupNames and childNames as they stand after these calls; the dialog is dismissed
            // last.
            this.activity.loadScheduleData();
            this.activity.loadCourseList();
            this.activity.progressAdapter = new ScheduleExpandableAdapter(this.activity, this.activity.groupNames,
					this.activity.childNames);
            this.activity.progressList.setAdapter(this.activity.progressAdapter);
            this.activity.progressDialog.dismiss();
			break;
		// Code 2 leaves the progress dialog showing; only codes 1 and 3 dismiss it.
		case 2:
			UiHelper.showToastResource(this.activity, R.string.message_get_data_fail);
			break;
		case 3:
            this.activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}

}
