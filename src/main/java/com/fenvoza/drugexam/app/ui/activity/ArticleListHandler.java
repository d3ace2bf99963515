/*
 * Main-thread handler of the news list. It places each loaded page into whichever tab is current,
 * asks the activity for another page when the list reaches its bottom, and reports load failures.
 * It reads and writes the activity's fields directly, and ignores every message while another
 * screen's tag is in AppContext.userName.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.adapter.ArticleListAdapter;

import java.util.Date;

/**
 * 资讯列表的结果：1 为一页数据（obj 为 DataTable），加到当前标签页的列表；1998 为加载失败；
 * 列表滑到底部时发来 MSG_LOAD_MORE，加载下一页。
 */
class ArticleListHandler extends Handler {
	final ArticleListActivity activity;

	ArticleListHandler(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// 已离开本页面时忽略迟到的结果
		if (!"ArticleListActivity".equals(AppContext.userName)) {
			return;
		}
		switch (message.what) {
		case 1: {
			activity.moreDialog.setVisibility(View.GONE);
			activity.saveLastUpdate();
			DataTable page = (DataTable) message.obj;
			// Any tab value other than "WM" selects the second list, adapter and page index.
			boolean wm = "WM".equals(activity.currentTab);
			ListViewWithHeadAndFoot list = wm ? activity.wmList : activity.tcmList;
			ArticleListAdapter adapter = wm ? activity.wmAdapter : activity.tcmAdapter;
			// 第一页替换已有的数据（刷新），以后的页追加
			if ((wm ? activity.wmPageIndex : activity.tcmPageIndex) == 1) {
				if (wm) {
					activity.wmData = new DataTable();
				} else {
					activity.tcmData = new DataTable();
				}
				list.onRefreshComplete();
			}
			DataTable data = wm ? activity.wmData : activity.tcmData;
			// Rows are copied one by one into the tab's own table, and the adapter then receives
			// that table whole.
			for (int i = 0; i < page.getRowCount(); i++) {
				data.insertRow(page.getDataRow(i));
			}
			list.setLastUpdatedTextView(new Date().toLocaleString());
			// 不满一页（10 条）时说明已无更多数据
			if (page.getRowCount() < 10) {
				list.setTag(1001);
				list.hideFooter();
			} else {
				list.setTag(ListViewWithHeadAndFoot.TAG_MORE_PAGES);
			}
			list.setVisibility(View.VISIBLE);
			adapter.setData(data);
			break;
		}
		case ListViewWithHeadAndFoot.MSG_LOAD_MORE:
			activity.startLoading();
			break;
		case 1998: // 网络异常
			activity.moreDialog.setVisibility(View.GONE);
			Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
