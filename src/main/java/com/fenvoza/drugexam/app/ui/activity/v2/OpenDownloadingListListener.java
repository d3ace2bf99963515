/*
 * Click handler on the courseware list that opens the downloading list screen on top of it.
 * Because it does not call finish, the courseware list stays open underneath.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DownloadingListActivity;

class OpenDownloadingListListener implements View.OnClickListener {
    final V2CourseWareListActivity activity;

    OpenDownloadingListListener(V2CourseWareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DownloadingListActivity.class);
        activity.startActivity(intent);
    }
}
