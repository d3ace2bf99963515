/*
 * Deletes the stored data of the paper named by the row's "paperid", closes the confirmation
 * dialog, then sends empty message 4 to the courseware activity's refresh handler.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.common.data.DataRow;

class DeletePaperClickListener implements View.OnClickListener{
	final CourseWareLongClickListener owner;
	DeletePaperClickListener(CourseWareLongClickListener owner,DataRow dr,Dialog dialog){
		this.owner=owner;
		this.dr=dr;
		this.dialog=dialog;
	}
	private final DataRow dr;
	private final Dialog dialog;
	@Override
	public void onClick(View v) {
		String paperId = dr.getString("paperid");
        PaperManager.deletePaperData(paperId);
        dialog.dismiss();
        owner.activity.refreshHandler.sendEmptyMessage(4);
	}
}
