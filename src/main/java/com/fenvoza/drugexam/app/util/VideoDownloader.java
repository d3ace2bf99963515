/*
 * Each instance wraps one courseware row and a handler. download looks up the package URL in the
 * local ZECourseware table and starts an HttpUtils download whose callback carries out the rest.
 * While a course is downloading, its ID sits in AppContext.historyKeywords: startDownload adds it,
 * and it is removed on failure or once unzipping ends, whatever the outcome. On success the file
 * goes to UnzipThread, which unpacks it beside the zip and writes the zmdownload row.
 */
package com.fenvoza.drugexam.app.util;

import android.os.Handler;
import android.util.Log;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.core.util.ZipUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.ui.activity.CoursewareActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2CourseWareListActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 课件下载：把课件包（ZECourseware.URL）下载到 ROOT_DIR/download/&lt;ID&gt;/video.zip，完成后解压出
 * Video.mp4、Video.dat 与 Jy.html 并记入 zmdownload。下载任务排在 AppContext.pendingTasks 中（用户标记为课件行），
 * 总大小以课件 ID 为键存入配置，供下载列表计算进度；下载结束后向 handler 发送消息 1 刷新界面。
 */
public class VideoDownloader {
	private final DataRow row;
	private final Handler handler;

	public VideoDownloader(CoursewareActivity activity, DataRow row, Handler handler, String courseId) {
		this(row, handler);
	}

	public VideoDownloader(V2CourseWareListActivity context, V2CourseWareListActivity activity, DataRow row,
			Handler handler, String noteId) {
		this(row, handler);
	}

	public VideoDownloader(DataRow row, Handler handler) {
		this.row = row;
		this.handler = handler;
	}

	/** 开始下载并加入下载队列 */
	public void startDownload() {
		// Marks the ID before the task is queued. The callback or UnzipThread removes the mark
		// when the download ends.
		AppContext.historyKeywords.add(row.getString("ID"));
		AppContext.pendingTasks.add(download(false));
	}

	/** 继续已暂停的下载：续传已下载的部分，新任务替换队列中 position 处的旧任务 */
	public void resumeDownload(int position, HttpHandler task) {
		// set replaces in place, so position must still index the paused task in pendingTasks.
		// resume true tells HttpUtils to continue from the partial video.zip.
		AppContext.pendingTasks.set(position, download(true));
	}

	private HttpHandler<File> download(boolean resume) {
		String id = row.getString("ID");
		// The URL is read from the local database, not from row, so the course must already be
		// stored in ZECourseware.
		String url = new CountQuery("select URL from ZECourseware where id=?", id).executeString();
		DownloadCallBack callBack = new DownloadCallBack(id);
		callBack.setUserTag(row);
		return new HttpUtils().download(url, folder(id) + "video.zip", resume, callBack);
	}

	static String folder(String id) {
		// Example: ID 42 gives ROOT_DIR + "download/42/". The trailing slash lets callers append
		// file names directly.
		return AppConstants.ROOT_DIR + "download/" + id + "/";
	}

	private class DownloadCallBack extends RequestCallBack<File> {
		private final String id;
		private long totalSize;

		DownloadCallBack(String id) {
			this.id = id;
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// The total is written to preferences only when it changes, not on every progress
			// callback. The value is keyed by the bare course ID.
			if (total != totalSize) {
				totalSize = total;
				ConfigPrefs.putLong(AppContext.getAppContext(), id, total);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			// Extraction runs on its own thread, so the callback's thread is not held while the
			// package unpacks.
			new UnzipThread(id, responseInfo.result).start();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Log.i("download", "courseware " + id + " failed: " + msg);
			// The in-progress mark is cleared before the refresh message, so the refreshed screen
			// no longer finds the ID.
			AppContext.historyKeywords.remove(id);
			handler.sendEmptyMessage(1);
		}
	}

	/** 解压课件包并登记为已下载 */
	private class UnzipThread extends Thread {
		private final String id;
		private final File zip;

		UnzipThread(String id, File zip) {
			this.id = id;
			this.zip = zip;
		}

		@Override
		public void run() {
			try {
				// The size is taken from the zip before unpacking, so zmdownload records the
				// package size, not the size of the extracted video.
				long size = zip.length();
				ZipUtil.unzip(zip.getPath(), folder(id), true);
				String userName = ConfigPrefs.getString2(AppContext.getAppContext(), "username");
				// replace into overwrites any row that clashes on a unique key instead of failing.
				// The size is stored as text and IsComplete as "1".
				new CountQuery(
						"replace into zmdownload(kid,username,filesize,IsComplete,path,adduser,addtime) values(?,?,?,?,?,?,?)",
						id, userName, "" + size, "1", folder(id) + "Video.mp4", userName, DateUtils2.getCurrentTime())
						.executeNoQuery();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Also reached after the catch, so a failed unzip or insert still clears the mark and
			// refreshes the screen.
			AppContext.historyKeywords.remove(id);
			handler.sendEmptyMessage(1);
		}
	}
}
