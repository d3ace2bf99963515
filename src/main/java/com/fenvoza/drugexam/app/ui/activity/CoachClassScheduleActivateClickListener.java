/*
 * Click handler that starts courseware activation for CoachClassScheduleActivity. It refuses with
 * a toast when the login type is local or when appContext reports offline.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class CoachClassScheduleActivateClickListener implements View.OnClickListener {
    final CoachClassScheduleActivity activity;

	CoachClassScheduleActivateClickListener( CoachClassScheduleActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The local check comes first, so a local login gets only a toast and never reaches the
		// offline check or the task.
		if (ConfigPrefs.getString2(this.activity, "logintype").equals("local")) {
			UiHelper.showToastResource(this.activity, R.string.message_activiate_local);
			return;
		}
		if (this.activity.appContext.getOffline()) {
			UiHelper.showToastResource(this.activity, R.string.message_isactiviate);
		} else {
			// The task is built from the activity's handler, notification manager and
			// notification, so those fields must be set before any click.
			CoursewareActivationTask aTask = new CoursewareActivationTask(this.activity, this.activity.handler, this.activity.notificationManager,
					this.activity.notification);
			aTask.execute(new Integer[]{Integer.valueOf(10)});
		}
	}
}
