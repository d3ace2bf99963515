/*
 * Collects device, SIM, network and display details through Android system services and packs them
 * into one JSON string. getDeviceInfoJson caches that string in a static map for the life of the
 * process. Both constructors do the same work; the TelephonyManager is fetched once and reused by
 * the IMEI, operator and phone-number getters.
 */
package com.fenvoza.android.net;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppContext;

import org.json.JSONObject;

public class DeviceInfo {
	/**
	 * Static, so the JSON built by the first instance is returned by every later instance, even
	 * after the network type or IP has changed.
	 */
	private static ParamMap<String, String> cache = new ParamMap<String, String>();
	private TelephonyManager telephonyManager;
	private Context context;

	public DeviceInfo(Activity activity) {
		context = activity;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public DeviceInfo(Context context) {
		super();
		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Tries the device id, then the subscriber id, then the value stored in the zemember table,
	 * and returns that query's result without checking it.
	 */
	public String getImei() {
		String imei = telephonyManager.getDeviceId();
		if (StringUtil.isEmpty(imei)) {
			imei = telephonyManager.getSubscriberId();
		}
		if (StringUtil.isEmpty(imei)) {
			//如果还是没有，从数据库中查询
			imei = new CountQuery("select password from zemember where username=? and prop1=?", "Android", "System").executeString();
		}
		return imei;
	}

	public String getAppVersion() {
		String version = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo("com.fenvoza.drugexam.app", 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public String getPhoneNumber() {
		return telephonyManager.getLine1Number();
	}

	/**
	 * 得到手机运营商名称
	 */
	public String getOperatorName() {

		String operatorName = "N/A";
		try {
			// A null subscriber id, as with no SIM, throws on startsWith, and the catch leaves
			// "N/A".
			String subscriberId = telephonyManager.getSubscriberId();
			if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
				operatorName = "中国移动";
			} else if (subscriberId.startsWith("46001")) {
				operatorName = "中国联通";
			} else if (subscriberId.startsWith("46003")) {
				operatorName = "中国电信";
			} else {
				operatorName = "暂无运营商";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return operatorName;
	}

	/**
	 * 得到网络类型
	 */
	public String getNetworkType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		if (networkinfo == null) {
			return "N/A";
		} else if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		} else {
			// For a mobile network this is the extra info, typically the APN name, which may be
			// null.
			return networkinfo.getExtraInfo();
		}
	}

	/**
	 * 得到手机分辨率
	 */
	public String getScreenResolution() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// For example, a display 1080 pixels wide and 1920 high gives "1080*1920".
		return width + "*" + height;
	}

	/**
	 * 手机设备信息Json String
	 */
	public String getDeviceInfoJson() {
		String deviceInfo = cache.getString("DEVICEINFO");
		// Only a non-empty cached value short-circuits, so the JSON is built once and later calls
		// reuse it.
		if (!StringUtil.isEmpty(deviceInfo)) {
			return deviceInfo;
		}

		JSONObject deviceJson = new JSONObject();
		try {
			deviceJson.put("TerminalType", "android");
			deviceJson.put("TerminalModel", getDeviceModel());
			deviceJson.put("SysVersion", getOsVersion());
			deviceJson.put("IMEI", getImei());
			deviceJson.put("AppVersion", getAppVersion());
			deviceJson.put("NetworkType", getNetworkType());
			deviceJson.put("Provider", getOperatorName());
			// org.json drops a key whose value is null, so a missing phone number or network name
			// leaves that field out instead of writing null.
			deviceJson.put("TelNumber", getPhoneNumber());
			deviceJson.put("Resolution", getScreenResolution());
			deviceJson.put("IP", AppContext.getLocalIp());
			deviceJson.put("AppCode", "drugexam");
		} catch (Exception e) {
			// An exception stops the remaining puts, but the partial object is still cached and
			// returned.
			e.printStackTrace();
		}

		deviceInfo = deviceJson.toString();
		cache.put("DEVICEINFO", deviceInfo);
		return deviceInfo;
	}

}
