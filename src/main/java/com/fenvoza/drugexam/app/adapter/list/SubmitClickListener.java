/*
 * On click, closes the PopupHelper's dialog and then lets ExamController show its submit dialog
 * over the same activity.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.view.View;

import com.fenvoza.drugexam.app.util.ExamController;

class SubmitClickListener implements View.OnClickListener {

	final PopupHelper adapter;

	SubmitClickListener(PopupHelper adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
		ExamController.showSubmitDialog(adapter.activity);
	}

}
