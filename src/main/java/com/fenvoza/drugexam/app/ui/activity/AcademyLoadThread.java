/*
 * Background job that, for each class ID stored for the user, uploads its schedule while the
 * network is up. It then syncs courses and catalog, deletes the user's stored orders from both
 * CourseDataStore and PaperManager, and finally calls activity.loadClassList on this same thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.data.CoachScheduleSync;
import com.fenvoza.drugexam.app.data.CourseDataStore;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

class AcademyLoadThread extends Thread {

    AcademyLoadThread(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void run() {
        DataTable datatable = CourseDataStore.loadClassIds(activity.userName);
        if (datatable != null && datatable.getRowCount() != 0) {
            for (int i = 0; i < datatable.getRowCount(); i++) {
                String s = datatable.getString(i, 0);
                // The network is checked per ID, so IDs reached while offline are skipped and not
                // retried.
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    CoursewarePlayHelper.uploadSchedule(activity, s, "");
                }
            }
        }
        CoachScheduleSync.syncCourseAndCatalog(activity);
        CourseDataStore.deleteOrders(activity.userName);
        PaperManager.deleteOrdersByUser(activity.userName);
        activity.loadClassList();
    }
}
