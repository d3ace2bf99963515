/*
 * Background thread that runs three CoachScheduleSync fetches in order for the activity's
 * folderId: schedule, then course list, then catalog order. It then sends message 1 so the handler
 * refreshes the schedule on its own thread.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import com.fenvoza.drugexam.app.data.CoachScheduleSync;

class CoachClassScheduleLoadThread extends Thread {

    final V2CoachClassScheduleActivity activity;

    CoachClassScheduleLoadThread(V2CoachClassScheduleActivity v2CoachClassScheduleActivity) {
        super();
        activity = v2CoachClassScheduleActivity;
    }

    @Override
    public void run() {
        CoachScheduleSync.fetchCoachSchedule(activity, activity.folderId, activity.userName);
        CoachScheduleSync.fetchCourseList(activity, activity.folderId, activity.userName);
        CoachScheduleSync.fetchCatalogOrder(activity, activity.folderId);
        // 拉取完毕发消息，并在消息中刷新
        activity.handler.sendEmptyMessage(1);
    }
}
