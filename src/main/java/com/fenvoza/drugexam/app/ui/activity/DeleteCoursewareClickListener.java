/*
 * Turns the long-press delete button into a two-step delete. The first dialog is dismissed, then
 * an AlertDialog asks for confirmation. Its positive button passes the row to
 * DeleteCoursewareConfirmListener, which does the deletion. Its negative button only closes the
 * prompt.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.R;

/**
 * 删除课件监听器
 */
class DeleteCoursewareClickListener implements View.OnClickListener {
	final CoursewareItemLongClickListener parent;
	private final Dialog twoButtonDialog;
	private final Context context;
	private final DataRow item;

	DeleteCoursewareClickListener(final CoursewareItemLongClickListener parent, Dialog twoButtonDialog, Context context, DataRow item) {
		this.parent = parent;
		this.twoButtonDialog = twoButtonDialog;
		this.context = context;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// 隐藏对话框
		twoButtonDialog.dismiss();
		// 弹出对话框确认本操作
		AlertDialog.Builder confirmDeleteDialog = new AlertDialog.Builder(context);
		// The texts come from the activity's resources, while the builder uses the list's Context
		// handed in by the long-press handler.
		confirmDeleteDialog.setMessage(parent.activity.getText(R.string.message_delete_courseware));
		confirmDeleteDialog.setTitle(parent.activity.getText(R.string.btn_delete_courseware_confirmation));
		confirmDeleteDialog.setPositiveButton(parent.activity.getText(R.string.btn_delete),
				new DeleteCoursewareConfirmListener(this, item));
		confirmDeleteDialog.setNegativeButton(parent.activity.getText(R.string.btn_cancle),
				new DeleteCoursewareCancelListener(this));
		confirmDeleteDialog.create().show();
	}
}
