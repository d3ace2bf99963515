/*
 * Dialog button handler that dismisses the dialog and resumes a download: it builds a
 * VideoDownloader for the row, wired to the owner's activity handler, and passes it the list
 * position and the existing HttpHandler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.util.VideoDownloader;

class DialogSubmitListener implements View.OnClickListener {
	private final Dialog dialog;
	private final DataRow data;
	private final int position;
	private final com.lidroid.xutils.http.HttpHandler item;
	final DownloadingItemClickListener owner;

	DialogSubmitListener(DownloadingItemClickListener owner, Dialog dialog,
			DataRow data, int position, com.lidroid.xutils.http.HttpHandler item) {
		this.owner = owner;
		this.dialog = dialog;
		this.data = data;
		this.position = position;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// A new VideoDownloader is built on each click, so no downloader state carries over from
		// one resume to the next.
		VideoDownloader downloader = new VideoDownloader(data,
				owner.activity.handler);
		downloader.resumeDownload(position, item);
	}
}
