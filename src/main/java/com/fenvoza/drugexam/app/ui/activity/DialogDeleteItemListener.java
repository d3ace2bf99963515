/*
 * Dialog button handler that removes a download entirely: it dismisses the dialog, cancels the
 * HttpHandler, drops it from the shared AppContext.pendingTasks list, removes the row's id from
 * AppContext.historyKeywords and posts message 1 to the owner's activity handler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.AppContext;

class DialogDeleteItemListener implements View.OnClickListener {
	private final DataRow data;
	private final com.lidroid.xutils.http.HttpHandler item;
	private final Dialog dialog;
	final DownloadingItemClickListener owner;

	DialogDeleteItemListener(DownloadingItemClickListener owner,
			Dialog dialog, com.lidroid.xutils.http.HttpHandler item, DataRow data) {
		this.owner = owner;
		this.dialog = dialog;
		this.item = item;
		this.data = data;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		item.cancel();
		AppContext.pendingTasks.remove(item);
		AppContext.historyKeywords.remove(data.getString("id"));
		owner.activity.handler.sendEmptyMessage(1);
	}
}
