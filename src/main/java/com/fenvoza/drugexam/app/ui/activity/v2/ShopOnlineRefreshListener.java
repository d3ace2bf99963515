/*
 * Pull-to-refresh handler for the online shop list. It sets the loading labels and a last-updated
 * label with the current date and time, then reloads or extends the list through the activity's
 * loadPapers, always with a page size of "10" and the activity's username.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ShopOnlineRefreshListener implements OnRefreshListener<ListView>{

	
	final V2ShopOnlineActivity activity;

	ShopOnlineRefreshListener(V2ShopOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> prlv) {
		String label = DateUtils.formatDateTime(activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		activity.listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
		activity.listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		activity.listView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
		prlv.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);

		// 从第一页重新加载
		if (prlv.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// A pull from the top resets pageIndex to 0, so the list is requested again from the
			// first page.
			activity.pageIndex = 0;
			activity.loadPapers(activity.username, "10", activity.pageIndex + "");

		}

		// 加载下一页
		if (prlv.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// A pull from the bottom advances one page before requesting it, e.g. pageIndex 2
			// becomes 3 and "3" is sent.
			activity.pageIndex += 1;
			activity.loadPapers(activity.username, "10", activity.pageIndex + "");

		}
	}

}
