/*
 * Holds the server addresses and storage paths as public statics that the rest of the app reads
 * directly. setServer rebuilds all the addresses together, while the paths stay null until
 * setStorage runs from the application's onCreate.
 */
package com.fenvoza.drugexam.app;

import android.content.Context;

import java.io.File;

/**
 * Server addresses and storage paths. Every server address derives from one base address: by default
 * the server stand-in on this machine, else the system property {@code drugexam.server}; {@link #setServer}
 * re-points them all. The storage paths lie under the app's external files folder, set by AppContext.
 */
public class AppConstants {
	private static final String DEFAULT_SERVER = "http://127.0.0.1:8360/";

	/** Site root: "../" in server HTML is replaced by it. */
	public static String BASE_URL;
	/** Where every "command" form is posted. */
	public static String MOBILE_URL;
	public static String API_URL;
	public static String COURSEWARE_HTML_URL;
	public static String DOWNLOAD_PAPER_URL;
	public static String baseUrl;

	/** Storage root, ending with "/". */
	public static String ROOT_DIR;
	/** Folder of drugexam.db, ending with "/". */
	public static String dbDir;
	/** Folder of downloaded paper media, ending with "/". */
	public static String PAPER_RES_DIR;

	static {
		// Runs on first use of the class, so the property only takes effect if it is set before
		// then; later changes need setServer.
		setServer(System.getProperty("drugexam.server", DEFAULT_SERVER));
	}

	public static void setServer(String serverBase) {
		// A missing slash is added, so "host:8360" and "host:8360/" both give "host:8360/mobile".
		String base = serverBase.endsWith("/") ? serverBase : serverBase + "/";
		BASE_URL = base;
		MOBILE_URL = base + "mobile";
		API_URL = base + "api";
		COURSEWARE_HTML_URL = base + "courseware";
		DOWNLOAD_PAPER_URL = base + "downloadPaper";
		baseUrl = base + "learncenter/";
	}

	/** Puts the storage paths under the app's external files folder (its internal one when there is none). */
	static void setStorage(Context context) {
		// This is null when shared storage is unavailable.
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		ROOT_DIR = root.getPath() + "/";
		dbDir = ROOT_DIR + "db/";
		PAPER_RES_DIR = ROOT_DIR + "paperRes/";
	}
}
