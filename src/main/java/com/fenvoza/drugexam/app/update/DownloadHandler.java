/*
 * Runs on the handler's thread and turns the download task's messages into UI changes. Message 1
 * refreshes the progress bar and the "downloaded/total" text from fields the task set. Message 2
 * closes the dialog and starts installation, and message 0 closes it and shows a storage error
 * toast.
 */
package com.fenvoza.drugexam.app.update;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理更新包下载的进度与结果消息。
 * 
 */
class DownloadHandler extends Handler {
	/**
	 * Handler()的构造。
	 * 
	 * @param updater
	 *            用于跟踪其字段。
	 */
	DownloadHandler(UpdateManager updater) {
		this.updater = updater;
	}

	// 跟踪字段。
	final UpdateManager updater;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			updater.progressBar.setProgress(updater.progress);
			updater.progressText.setText(new StringBuilder(String.valueOf(updater.downloadedSize))
					.append("/").append(updater.totalSize).toString());
			break;

		case 2:
			// 下载完毕后安装
			updater.downloadDialog.dismiss();
			updater.installApk();
			break;
		case 0:
			updater.downloadDialog.dismiss();
			Toast.makeText(updater.context, "无法下载安装文件，请检查SD卡是否挂载", 3000).show();
			break;
		default:
			break;
		}
		;
	}
}
