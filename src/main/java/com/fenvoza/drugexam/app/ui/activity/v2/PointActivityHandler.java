/*
 * Handler that turns numeric message codes into actions on V2PointActivity on the handler's
 * thread. Code 2 shows a login-failure toast; codes 100 and 200 run the plan-point and
 * point-detail loads again from the activity's stored fields; other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Handler for point activity async messages */
class PointActivityHandler extends Handler {
    final V2PointActivity activity;

    PointActivityHandler(V2PointActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                break;
            case 100:
                // courseId and isFree are read when the message is handled, not when it was
                // posted.
                activity.loadPlanPoints(activity.courseId, activity.isFree);
                break;
            case 200:
                // Uses selectedPointId as last set by PointItemClickListener.
                activity.loadPointDetail(activity.username, activity.selectedPointId);
                break;
        }
    }
}
