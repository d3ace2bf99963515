/*
 * Click handler that forwards a task item's download parameters to the activity's downloadPaper
 * method, logging each click under the webViewActivity tag first.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

class DownloadClickListener2 implements OnClickListener{

	final V2TodayTaskListActivity activity;
	private final String contentId;
	private final String paperId;
	private final String contentType;
	private final String flag;
	private final String freePaperId;
	private final String isFree;

	/**
	 * The constructor takes freePaperId before contentType; onClick forwards all six values to
	 * downloadPaper in that same order, so both signatures must stay aligned.
	 */
	DownloadClickListener2(V2TodayTaskListActivity activity, String contentId,String paperId,String freePaperId,String contentType,String isFree,String flag){
		this.activity=activity;
		this.contentId=contentId;
		this.paperId=paperId;
		this.freePaperId=freePaperId;
		this.contentType=contentType;
		this.isFree=isFree;
		this.flag=flag;
	}
	@Override
	public void onClick(View v) {
		Log.e("webViewActivity", "DownLoad");
		activity.downloadPaper(contentId,paperId,freePaperId,contentType,isFree,flag);
		
		
	}

}
