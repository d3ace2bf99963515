/*
 * Handles the activate button. Local logins and offline sessions each get a fixed toast instead;
 * otherwise a CoursewareActivationTask is run with the activity's class handler and notification
 * objects and the argument 10.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class ActivateClickListener
    implements android.view.View.OnClickListener {

    ActivateClickListener(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void onClick(View view) {
        // loginType must be non-null here, because equals is called on it directly.
        if (activity.loginType.equals("local")) {
            UiHelper.showToastResource(activity, R.string.message_activiate_local);
        } else if (activity.appContext.getOffline()) {
            UiHelper.showToastResource(activity, R.string.message_isactiviate);
        } else {
            (new CoursewareActivationTask(activity, activity.classHandler, activity.notificationManager, activity.notification)).execute(new Integer[] {
                Integer.valueOf(10)
            });
        }
    }
}
