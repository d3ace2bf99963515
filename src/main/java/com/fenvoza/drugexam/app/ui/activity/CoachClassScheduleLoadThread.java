/*
 * Background thread that fetches the coach schedule, the course list and the catalog order for the
 * activity's courseId, in that order, then posts code 1 to the activity's handler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.drugexam.app.data.CoachScheduleSync;

class CoachClassScheduleLoadThread extends Thread {
    final CoachClassScheduleActivity activity;

	CoachClassScheduleLoadThread( CoachClassScheduleActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
		CoachScheduleSync.fetchCoachSchedule(this.activity, this.activity.courseId, this.activity.username);
		CoachScheduleSync.fetchCourseList(this.activity, this.activity.courseId, this.activity.username);
		CoachScheduleSync.fetchCatalogOrder(this.activity, this.activity.courseId);

        // Code 1 goes out only after all three fetches return, so the handler rebuilds from their
        // combined results.
        this.activity.handler.sendEmptyMessage(1);
	}
}
