/*
 * One shared instance holds the state of a single update round. checkUpdate records the context
 * and the installed versionCode, may show a progress dialog, and starts VersionCheckThread with an
 * UpdateCheckHandler that carries the manual flag. showUpdateDialog offers versionInfo and
 * updateLog. Accepting opens showDownloadDialog, which resets the download state and starts
 * ApkDownloadTask with a new DownloadHandler. Both negative buttons go through
 * UpdateDialogListener, and installApk finally hands apkPath to the system installer.
 */
package com.fenvoza.drugexam.app.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.drugexam.app.R;

import java.io.File;

/**
 * 版本更新：向服务器查询最新版本（YKAppVersion），有新版本时提示，下载安装包后交给系统安装。
 * 手动检测（设置页）显示检测进度与结果；自动检测（首页）只在有新版本时提示。
 */
public class UpdateManager {
	/**
	 * Created on the first getInstance call. Every caller shares the fields below, so a new
	 * checkUpdate replaces the context and dialogs of an earlier round.
	 */
	private static UpdateManager instance;

	Context context;
	VersionInfo versionInfo;
	int currentVersionCode;
	String updateLog;
	String downloadUrl;
	String saveDir;
	String tmpPath;
	String apkPath;
	int progress;
	String downloadedSize;
	String totalSize;
	boolean cancelled;
	Dialog checkDialog;
	Dialog downloadDialog;
	ProgressBar progressBar;
	TextView progressText;
	DownloadHandler downloadHandler;

	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/**
	 * 检测新版本。
	 * 
	 * @param showNoUpdateDialog
	 *            true 为手动检测：显示检测中窗口，并提示无新版本或检测失败。
	 */
	public void checkUpdate(Context context, boolean showNoUpdateDialog) {
		this.context = context;
		try {
			// On NameNotFoundException the value from an earlier call is kept, or 0 on the very
			// first call.
			currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reset so that an automatic check does not leave an earlier manual check's dialog in
		// checkDialog.
		checkDialog = null;
		if (showNoUpdateDialog) {
			// The dialog is indeterminate and cancelable: Back dismisses it while the check thread
			// keeps running.
			checkDialog = ProgressDialog.show(context, null, context.getString(R.string.soft_update_checking), true, true);
		}
		new VersionCheckThread(this, new UpdateCheckHandler(this, showNoUpdateDialog)).start();
	}

	/** 0：已是最新版本；1：检测失败。 */
	void showResult(int result) {
		// Any result other than 0 is shown as a failure.
		Toast.makeText(context, result == 0 ? R.string.soft_update_no : R.string.soft_update_fail, Toast.LENGTH_SHORT).show();
	}

	void showUpdateDialog() {
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.soft_update_title, versionInfo.getVersionName()))
				.setMessage(updateLog)
				.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The prompt is dismissed first, so the download dialog replaces it
						// instead of stacking over it.
						showDownloadDialog();
					}
				})
				.setNegativeButton(R.string.soft_update_later, new UpdateDialogListener(this))
				.show();
	}

	void showDownloadDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		progressText = (TextView) view.findViewById(R.id.update_progress_text);
		// Back and outside touches cannot close this dialog, so its cancel button through
		// UpdateDialogListener is the only way out.
		downloadDialog = new AlertDialog.Builder(context).setTitle(R.string.soft_update_info).setView(view)
				.setNegativeButton(R.string.soft_update_cancel, new UpdateDialogListener(this))
				.setCancelable(false).show();
		// The handler, the cancelled flag and apkPath are reset before the thread starts, so a new
		// download does not see state left by a previous one. installApk reads apkPath later.
		downloadHandler = new DownloadHandler(this);
		cancelled = false;
		apkPath = null;
		new Thread(new ApkDownloadTask(this)).start();
	}

	/** 拒绝更新或取消下载。 */
	void cancelUpdate() {
		// Only sets the flag; no thread or dialog is touched here.
		cancelled = true;
	}

	/** 把下载好的安装包交给系统安装程序。 */
	void installApk() {
		File apkFile = new File(apkPath);
		// Returns quietly when the file is missing, so no installer opens for a package that is
		// not on disk.
		if (!apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets startActivity succeed when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
