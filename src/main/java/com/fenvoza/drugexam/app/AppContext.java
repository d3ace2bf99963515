/*
 * The Android application object holds app-wide state: many public static fields that screens read
 * and write, plus a few instance fields reached through getInstance. onCreate sets the storage
 * paths, then installs the crash handler, then sets up the image loader. getInstance and
 * getAppContext return null until onCreate has run.
 */
package com.fenvoza.drugexam.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.crash.CrashHandler;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The application: shared state of the screens, the storage paths, the crash log and the image loader. */
public class AppContext extends Application {
	private static AppContext instance;

	/** Tag of the screen now showing; handlers drop replies meant for another screen. */
	public static String userName = "";
	/** Unread-message count shown on the badges (-1 or 0: no badge). */
	public static int selectedIndex;
	public static int lastPosition;
	/** Delay in ms before a screen's first load. */
	public static long requestTimeout = 300;
	public static long loadDelay = 300;
	/** Courseware downloads that are running or waiting. */
	public static List<HttpHandler> pendingTasks = new ArrayList<HttpHandler>();
	public static ArrayList<String> historyKeywords = new ArrayList<String>();
	public static Map<String, Boolean> flagMap = new HashMap<String, Boolean>();
	public static Handler mainHandler;
	public static DisplayImageOptions imageOptions;
	public static boolean hasNetwork = true;
	public static boolean loggedIn;
	public static boolean firstRun = true;
	public static boolean isLoginFlow;
	public static int dataMode;
	public static int state;
	/** Shop entry: "1", "2" or "3". */
	public static String baseUrl = "";
	public static String netStatus = "N";
	public static String sessionId = "0";
	public static String token = "";
	public static String deviceIp = "";
	public static String currentActivity = "";
	public static String registeredUserName;
	public static String registeredPassword;
	public static Map<?, ?> tempData;
	public static DataTable requestManager;
	/** WeChat pay: order id, order number and amount of the order being paid. */
	public static String channel = "";
	public static String versionName = "";
	public static String imei = "";

	private final List<Activity> activities = new ArrayList<Activity>();
	/**
	 * These are instance fields, unlike the statics above, so they are reached through
	 * getInstance().
	 */
	private Object session;
	private int pageSize;
	private boolean offline;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// This must come before install, because the crash log path is built from ROOT_DIR;
		// otherwise ROOT_DIR would still be null and give the folder name "nullerrorlog".
		AppConstants.setStorage(this);
		CrashHandler.getInstance().install();
		// These are shared display options that keep decoded images in memory and their files on
		// disk.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		// ImageLoader must be initialised before any display call, so this runs once here at
		// startup.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static Context getAppContext() {
		return instance;
	}

	public static AppContext getInstance() {
		return instance;
	}

	/** A branch (organisation) user has a branch inner code longer than 4 characters. */
	public static boolean isBranchUser(Context context) {
		// A missing key reads as "", which has length 0, so an unset code is not a branch user. A
		// 4-character code is not one either; only 5 or more characters count.
		return ConfigPrefs.getString2(context, "branchinnercode").length() > 4;
	}

	/** The device's IPv4 address, as the login screen found it. */
	public static String getLocalIp() {
		// Only returns the static deviceIp, which this class never sets.
		return deviceIp;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** The login session (a PaperDraft). */
	public void setSession(Object session) {
		this.session = session;
	}

	public void setNeedRelogin(boolean needRelogin) {
		// Writes the static isLoginFlow, so the flag is shared app-wide, not held per instance.
		isLoginFlow = needRelogin;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** Whether an offline package activation is running. */
	public boolean getOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}
}
