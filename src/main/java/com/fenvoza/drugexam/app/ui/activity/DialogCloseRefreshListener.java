/*
 * Dialog button handler that dismisses the dialog, cancels the given xUtils HttpHandler and then
 * posts message 1 to the owner's activity handler, the same message DownloadRefreshTask posts on
 * each timer tick.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class DialogCloseRefreshListener implements View.OnClickListener {
	private final com.lidroid.xutils.http.HttpHandler item;
	private final Dialog dialog;
	final DownloadingItemClickListener owner;

	DialogCloseRefreshListener(DownloadingItemClickListener owner,
			Dialog dialog, com.lidroid.xutils.http.HttpHandler item) {
		this.owner = owner;
		this.dialog = dialog;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		item.cancel();
		owner.activity.handler.sendEmptyMessage(1);
	}
}
