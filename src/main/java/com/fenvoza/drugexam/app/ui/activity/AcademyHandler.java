/*
 * Main-thread handler that applies class-list load results to MyAcademyActivity. It acts only
 * while AppContext.userName holds the marker that AcademyStartupRunnable sets on resume, so
 * messages that arrive after another screen has set its own marker are dropped. Code 1 carries a
 * DataTable of classes, code 2 signals a network failure, and code 4 carries a message string for
 * the relogin dialog, which is given activity.statusHandler and code 3.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.data.CourseDataStore;
import com.fenvoza.drugexam.app.util.UiHelper;

class AcademyHandler extends Handler {

    AcademyHandler(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if ("MyAcademyActivity".equals(AppContext.userName)) {
            switch (message.what) {
                case 1:
                    activity.maskView.setVisibility(View.GONE);
                    activity.classData = (DataTable) message.obj;
                    // A null or empty table shows the no-purchase dialog instead of the list, and
                    // nothing is cached.
                    if (activity.classData == null || activity.classData.getRowCount() == 0) {
                        activity.showNoPurchaseDialog();
                        break;
                    }
                    // A non-empty table is saved for the current user before the list view is
                    // shown and bound to it.
                    CourseDataStore.saveCoachClassAndOrders(activity.classData, activity.userName);
                    activity.classListView.setVisibility(View.VISIBLE);
                    activity.classAdapter.setData(activity.classData);
                    break;

                case 2:
                    activity.maskView.setVisibility(View.GONE);
                    Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
                    break;

                // Code 3 and any unknown code do nothing.
                case 3:
                default:
                    break;

                case 4:
                    // message.obj must be a String here, or the cast throws.
                    UiHelper.showReloginDialog(activity, (String) message.obj, activity.statusHandler, 3);
                    break;
            }
        }
    }
}
