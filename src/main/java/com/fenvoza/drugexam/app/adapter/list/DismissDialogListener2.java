/*
 * Button listener that dismisses the dialog it was built with. It is used for the
 * playback-not-allowed dialog shown by CoursewareListAdapter's click handler.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
	final CoursewareListAdapter.MyCourseClickListener adapter;
	private final Dialog dialog;
	DismissDialogListener2(CoursewareListAdapter.MyCourseClickListener adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
