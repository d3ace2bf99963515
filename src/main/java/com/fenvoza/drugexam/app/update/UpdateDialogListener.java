/*
 * Handles a click on the update notice dialog: whichever button it is attached to, it closes the
 * dialog and asks the UpdateManager to cancel the update.
 */
package com.fenvoza.drugexam.app.update;

import android.content.DialogInterface;

/**
 * 处理升级通知对话框的点击操作。
 * 
 */
class UpdateDialogListener implements DialogInterface.OnClickListener {
	/**
	 * UpdateDialogListener()的构造。
	 * 
	 * @param updater
	 *            用于跟踪其字段。
	 */
	UpdateDialogListener(UpdateManager updater) {
		this.updater = updater;
	}

	// 跟踪字段。
	final UpdateManager updater;

	// 实现OnClickListener()的点击的方法。
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.cancelUpdate(); // 拒绝后的操作
	}
}
