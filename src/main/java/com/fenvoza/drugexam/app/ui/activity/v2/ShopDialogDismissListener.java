/*
 * Click handler that dismisses the Dialog given at construction; the PaperDownloadTask reference
 * is kept but onClick does not use it.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/** 关闭dialog **/
class ShopDialogDismissListener implements OnClickListener{
	final V2TodayTaskListActivity.PaperDownloadTask adapter;
	private final Dialog dialog;
	ShopDialogDismissListener(
			V2TodayTaskListActivity.PaperDownloadTask adapter,
			Dialog dialog) {
		this.adapter=adapter;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
