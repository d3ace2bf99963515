/*
 * Holds the paper identifiers chosen in PopupHelper.showPaperDialog and, on click, hands them to
 * PopupHelper.startDownload, which closes the dialog and runs the download task.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.util.Log;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	final PopupHelper adapter;
	private final String paperId;
	private final String courseId;
	private final String freePaperId;
	private final String type;
	private final String paperType;
	private final String isFree;

	/**
	 * The constructor takes courseId before paperId, and startDownload also expects courseId
	 * first, so the values pass through in the same order.
	 */
	DownloadClickListener(PopupHelper adapter, String courseId, String paperId,
			String freePaperId, String type, String paperType, String IsFree) {
		this.adapter = adapter;
		this.paperId = paperId;
		this.courseId = courseId;
		this.freePaperId = freePaperId;
		this.type = type;
		this.paperType = paperType;
		this.isFree = IsFree;
	}

	@Override
	public void onClick(View v) {
		Log.e("webViewActivity", "DownLoad");
		adapter.startDownload(this.courseId, this.paperId, this.freePaperId,
				type, this.paperType, this.isFree);
	}
}
