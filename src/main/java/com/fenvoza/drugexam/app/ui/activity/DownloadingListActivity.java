/*
 * Builds the download list with an adapter that starts with no table, then runs
 * DownloadRefreshTask on a Timer every second, starting at once. Item clicks and the two head
 * buttons go to their own listeners, and onDestroy cancels the timer.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.DownloadingAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载管理：列出 AppContext.pendingTasks 中的课件下载，每秒刷新进度；点击条目可暂停、继续或取消下载。
 */
public class DownloadingListActivity extends BaseActivity {
	ListView listView;
	View emptyView;
	DownloadingAdapter adapter;
	Handler handler;
	TimerTask task;
	/**
	 * A daemon timer thread, so it never keeps the process alive on its own.
	 */
	private final Timer timer = new Timer(true);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloading_list_layout);
		listView = (ListView) findViewById(R.id.lv_downloading_list);
		emptyView = findViewById(R.id.tv_downloading_empty);
		handler = new DownloadingMessageHandler(this);
		adapter = new DownloadingAdapter(this, null, R.layout.downloading_list_item);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DownloadingItemClickListener(this));
		findViewById(R.id.ib_downloading_back).setOnClickListener(new DownloadingBackClickListener(this));
		findViewById(R.id.ib_downloading_close).setOnClickListener(new DownloadingCloseClickListener(this));
		task = new DownloadRefreshTask(this);
		// Delay 0 and period 1000 ms: the first refresh runs right away, then once a second until
		// the timer is cancelled.
		timer.schedule(task, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further refreshes from reaching the list after the screen is gone. A
		// cancelled Timer cannot schedule again, so it is cancelled only here.
		timer.cancel();
		super.onDestroy();
	}
}
