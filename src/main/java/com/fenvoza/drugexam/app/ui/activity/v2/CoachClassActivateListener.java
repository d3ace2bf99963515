/*
 * Handles the courseware activation button. Local logins get the message_activiate_local toast. If
 * appContext.getOffline() returns true, the message_isactiviate toast is shown instead. Otherwise
 * a CoursewareActivationTask is built from the activity's handler, notification manager and
 * notification, then executed with the single argument 10.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.CoursewareActivationTask;
import com.fenvoza.drugexam.app.util.UiHelper;

class CoachClassActivateListener implements View.OnClickListener {

	final V2CoachClassScheduleActivity activity;

	CoachClassActivateListener(V2CoachClassScheduleActivity v2CoachClassScheduleActivity) {
		activity = v2CoachClassScheduleActivity;
	}

    @Override
    public void onClick(View view) {
        if (ConfigPrefs.getString2(activity, "logintype").equals("local")) {// 本地登录时给出提示
            UiHelper.showToastResource(activity, R.string.message_activiate_local);
        } else {
            if (activity.appContext.getOffline()) {// 判断是否已经激活
                UiHelper.showToastResource(activity, R.string.message_isactiviate);
            } else {
                new CoursewareActivationTask(activity, activity.handler, activity.notificationManager, activity.notification).execute(
                        10);
            }
        }
    }
}
