/*
 * A click starts DownloadingListActivity from the courseware screen with a bare intent, so no
 * extras from the current courseware reach it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

class CoursewareDownloadClickListener implements View.OnClickListener {
	final CoursewareActivity activity;

	CoursewareDownloadClickListener(CoursewareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DownloadingListActivity.class);
		activity.startActivity(intent);
	}
}
