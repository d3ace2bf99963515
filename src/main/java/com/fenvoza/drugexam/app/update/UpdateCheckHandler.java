/*
 * Receives the version check result and decides what the user sees. Results that arrive after the
 * check dialog was closed are dropped, and for a forced check the dialog is closed first. A newer
 * version code stores the download URL and log on the UpdateManager and shows the update dialog. A
 * forced check with no newer version shows result 0, and any message other than 1 shows result 1.
 */
package com.fenvoza.drugexam.app.update;

import android.os.Handler;
import android.os.Message;

/**
 * 在主线程中处理版本检查的结果。
 * 
 */
class UpdateCheckHandler extends Handler {
	/**
	 * Handler()的构造。
	 * 
	 * @param updater
	 *            用于跟踪其字段。
	 * @param onShowDialog
	 *            标记处理方式的值。
	 */
	UpdateCheckHandler(UpdateManager updater, boolean onShowDialog) {
		this.updater = updater;
		this.forced = onShowDialog;
	}

	// 跟踪字段。
	final UpdateManager updater;

	/**
	 * forced标识当前是否为强制版本检查。
	 */
	private final boolean forced;

	@Override
	public void handleMessage(Message msg) {
		// 检测窗口已被关闭时，不再处理检测结果
		if (updater.checkDialog != null && !updater.checkDialog.isShowing()) {
			return; // 检测窗口已经取消，跳过检测
		}

		// 强制检测时，关闭窗口
		if (forced && updater.checkDialog != null) {
			updater.checkDialog.dismiss();
			updater.checkDialog = null;
		}

		switch (msg.what) {
		case 1:
			updater.versionInfo = (VersionInfo) msg.obj;
			if (updater.versionInfo != null) {
				if (updater.currentVersionCode < updater.versionInfo.getVersionCode()) {
					// 版本有更新，显示更新提示
					updater.downloadUrl = updater.versionInfo.getDownloadUrl();
					updater.updateLog = updater.versionInfo.getUpdateLog();

					updater.showUpdateDialog();
				} else if (forced) {
					// 对于手动检测而言，无新版本，显示最新版提示
					updater.showResult(0);
				}
			}
			break;
		default:
			if (forced) {
				// Web连接异常或者Service异常
				updater.showResult(1);
			}
		}
	}
}
