/*
 * Pull-to-refresh handler for the paper list that reloads online papers from the first page when
 * the saved login type is online.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.ConfigPrefs;

class StartExamRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener {
    final StartExamActivity activity;

	StartExamRefreshListener( StartExamActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onRefresh() {
		String loginType = ConfigPrefs.getString2(
                this.activity, "logintype");
		// Any other login type, null included, just ends the refresh at once since nothing is
		// fetched.
		if(! ("online".equals(loginType))) {// 离线
			this.activity.paperListView.onRefreshComplete();
		} else {// 在线
			// The page index is reset before the load so fetching restarts from page 0.
			this.activity.pageIndex = 0;
            this.activity.overlayView.setVisibility(View.VISIBLE);
            this.activity.startLoadOnlinePapers();
		}
	}
}
