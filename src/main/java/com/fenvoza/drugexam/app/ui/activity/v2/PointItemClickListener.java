/*
 * Item click listener for the point list: it looks up the clicked row in the activity's pointData
 * by position, records its ID as the selected point and loads that point's detail.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.utils.Log;

/** List item click listener for point list */
class PointItemClickListener implements AdapterView.OnItemClickListener {
    final V2PointActivity activity;

    PointItemClickListener(V2PointActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("pointsList", activity.pointData.getDataRow(position).getString("ID"));
        // Stored on the activity so message 200 in PointActivityHandler can reload this same point
        // later.
        activity.selectedPointId = activity.pointData.getDataRow(position).getString("ID");
        activity.loadPointDetail(activity.username, activity.selectedPointId);
    }
}
