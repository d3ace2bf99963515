/*
 * Opens V2CoachClassScheduleActivity for a tapped class row. The row position indexes
 * activity.classData directly, which is the table AcademyHandler bound to the list.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.ui.activity.v2.V2CoachClassScheduleActivity;

class CoachClassItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    CoachClassItemClickListener(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(activity, V2CoachClassScheduleActivity.class);
        // Online users whose row has IsNeedSignProtocol set to Y get the protocol dialog instead;
        // local logins skip this check.
        if ("online".equals(activity.loginType) && activity.classData.getString(i, "IsNeedSignProtocol").equals("Y")) {
            activity.showNoProtocolDialog();
        } else {
            intent.putExtra("headerTitle", activity.classData.getString(i, "Name"));
            intent.putExtra("FID", activity.classData.getString(i, "ID"));
            activity.startActivity(intent);
            // The academy screen finishes after launching, so pressing back on the schedule screen
            // does not return here.
            activity.finish();
        }
    }
}
