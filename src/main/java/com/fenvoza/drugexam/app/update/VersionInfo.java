/*
 * Holds the version code, name, download URL and change log read from the server reply. The check
 * handler compares this version code with the installed one to decide whether an update exists.
 */
package com.fenvoza.drugexam.app.update;

import java.io.Serializable;

/**
 * 远程获取的版本信息的包装类。
 */
public class VersionInfo implements Serializable {

	public static final String ENCODING = "UTF-8";
	private int versionCode;
	private String versionName;
	private String updateLog;
	private String downloadUrl;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

}
