/*
 * Pull-to-refresh handler for the own paper list. Unless the login type is "online", it only ends
 * the refresh animation; when online, it resets myPageIndex to 0, shows the mask and starts a
 * fresh fetch.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.ConfigPrefs;

class PaperRefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener {
	final MyPaperFragment fragment;

	PaperRefreshListener(MyPaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		String state = ConfigPrefs.getString2(fragment.getActivity(),
				"logintype");
		if (!"online".equals(state)) {
			fragment.myPaperList.onRefreshComplete();
		} else {
			fragment.myPageIndex = 0;
			fragment.maskView.setVisibility(View.VISIBLE);
			fragment.startPaperFetch();
		}
	}
}
