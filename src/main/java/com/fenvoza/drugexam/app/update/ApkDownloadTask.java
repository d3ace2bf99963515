/*
 * Downloads the update package on a worker thread. It writes to a temporary file under the
 * external storage update folder, then renames it to the final package file when the stream ends.
 * Paths, sizes and progress are stored on the shared UpdateManager, and each step is reported
 * through its download handler: 1 for progress, 2 when the renamed file is ready to install, 0 on
 * failure. It reads versionInfo and downloadUrl, so both must be set before it runs.
 */
package com.fenvoza.drugexam.app.update;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

class ApkDownloadTask implements Runnable {
	/**
	 * ApkDownloadTask()的构造。
	 * 
	 * @param updater
	 *            用于跟踪其字段。
	 */
	ApkDownloadTask(UpdateManager updater) {
		this.updater = updater;
	}

	// 跟踪字段。
	final UpdateManager updater;

	// 实现runnable接口的run()方法。
	public void run() {
		try {
			// The temporary name includes the version name, so version 2.1 gives drugexam_2.1.tmp.
			String tmpFileName = "drugexam_" + updater.versionInfo.getVersionName() + ".tmp";
			// 判断SD卡是否存在
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// 获取SD卡的存放路径
				updater.saveDir = new StringBuilder(String.valueOf(Environment
						.getExternalStorageDirectory().getAbsolutePath())).append("/drugexam/update/")
						.toString();

				File ApkFile = new File(updater.saveDir); // new一个file类的实例
				// 判断SD下面是否有drugexam/update文件夹,如果没有则建立这个文件夹
				if (!ApkFile.exists()) {
					ApkFile.mkdirs();
				}
				// apk的路径
				updater.apkPath = new StringBuilder(String.valueOf(updater.saveDir)).append(
						"drugexam_android.apk").toString();
				// Both paths are set only when storage is mounted; otherwise apkPath keeps its
				// earlier value, and the check below chooses between downloading and sending
				// failure message 0.
				updater.tmpPath = new StringBuilder(String.valueOf(updater.saveDir)).append(
						tmpFileName).toString();

			}
			// 下载函数
			if (updater.apkPath != null && updater.apkPath != "") {
				File apkfile = new File(updater.apkPath);
				File tmpfile = new File(updater.tmpPath);
				FileOutputStream fos = new FileOutputStream(tmpfile);
				URL url = new URL(updater.downloadUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream ins = conn.getInputStream();
				int count = 0;
				// 显示的数字
				DecimalFormat df = new DecimalFormat("0.00");
				// Sizes are shown in MB with two decimals, e.g. a content length of 5,242,880
				// bytes gives 5.00MB.
				double temp = length / 1024f / 1024f; // 把字节数转换为MB
				updater.totalSize = new StringBuilder(String.valueOf(df.format(temp))).append("MB")
						.toString();// 下载文件总大小

				// 开通一个缓冲字节流，每次接收数据的大小
				byte[] buf = new byte[1024];
				// 写入到文件中
				while (true) {
					int numread = ins.read(buf);
					count += numread;

					// 接到的文件的大小自增，用字节长度除以1024/1024就是兆了
					temp = count / 1024f / 1024f;
					updater.downloadedSize = new StringBuilder(String.valueOf(df.format(temp)))
							.append("MB").toString();

					// Progress is a percentage of the reported content length, e.g. 2,621,440 of
					// 5,242,880 bytes gives 50.
					updater.progress = (int) (((float) count / length) * 100.0F);
					// 每次增长完后更新下单位和进度条
					updater.downloadHandler
							.sendEmptyMessage(1);

					// 读取结束时循环结束
					if (numread <= 0) {
						// 下载完毕，通知安装
						if (tmpfile.renameTo(apkfile)) {
							updater.downloadHandler
									.sendEmptyMessage(2);
						}
						// The rename happens only once read returns a non-positive count; if the
						// rename fails, no install message is sent.
						break;
					}
					// 写入文件
					fos.write(buf, 0, numread);

					// 用户手动取消更新
					if (updater.cancelled)
						break;
				}// end while
				fos.close();
				ins.close();
			} else {
				updater.downloadHandler.sendEmptyMessage(0);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// On an I/O failure the partial temporary file is removed and message 0 is sent so the
			// download dialog is closed.
			if (updater.tmpPath != null) {
				new File(updater.tmpPath).delete();
			}
			updater.downloadHandler.sendEmptyMessage(0);
		}

	}
}
