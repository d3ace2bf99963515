/*
 * Reports connectivity state and performs blocking HTTP requests that return the response body as
 * text. postForm is the main path: it picks timeouts by caller, form-encodes the given parameters
 * plus a device-info JSON from DeviceInfo, executes the POST and reads the body. Failures come
 * back as a single-quoted JSON-like string with Status FAIL instead of an exception. The IP
 * helpers find the local IPv4 address from the network interfaces, or the public address from a
 * remote page.
 */
package com.fenvoza.android.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.ui.activity.LoginActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkUtil {

	/**
	 * WIFI连接状态
	 */
	public static final int NET_WIFI = 1;
	/**
	 * 移动网路GPRS
	 */
	public static final int NET_MOBILE = 2;
	/**
	 * 移动网路CMNET
	 */
	public static final int NET_CMNET = 3;
	/**
	 * HttpPost 链接超时时间(毫秒)
	 */
	public static final int DEFAULT_CONNECT_TIMEOUT = 60 * 1000;
	/**
	 * 读取数据超时时间(毫秒)
	 * 
	 */
	public static final int DEFAULT_SOCKET_TIMEOUT = 60 * 1000;

	public static final int SHORT_CONNECT_TIMEOUT = 10 * 1000;

	public static final int SHORT_SOCKET_TIMEOUT = 10 * 1000;

	/**
	 * 判断是否存在网络连接
	 * 
	 * @return true，网路连接  <br/>  false，网路未连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connectivity.getActiveNetworkInfo();
		// A network that exists but is not available counts as offline; one still connecting
		// counts as online.
		if (ni != null && ni.isAvailable()) {
			return ni.isConnectedOrConnecting();
		}
		return false;
	}

	/**
	 * Returns 0 when there is no active network, when the type is neither mobile nor Wi-Fi, or
	 * when a mobile network reports empty extra info; "CMNET" in any letter case maps to
	 * NET_CMNET.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		int NET_TYPE = 0;
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = networkInfo.getExtraInfo();
				if (!StringUtil.isEmpty(extraInfo)) {
					if (extraInfo.toLowerCase().equals("cmnet")) {
						NET_TYPE = NET_CMNET;
					} else {
						NET_TYPE = NET_MOBILE;
					}
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				NET_TYPE = NET_WIFI;
			}
		}
		return NET_TYPE;
	}
	
	/**
	 * Sends no extra parameters, only the device info.
	 */
	public static String post(Activity context, String url) {
		return postForm(context, url, null);
	}

	/**
	 * 
	 * @return 返回JSON
	 */
	public static String postForm(Context context, String url,
			ParamMap<String, String> param) {
		boolean fastSpeed;
		int SOCKET_TIMEOUT = SHORT_SOCKET_TIMEOUT;
		int CONNECT_TIMEOUT = DEFAULT_CONNECT_TIMEOUT;

		// A LoginActivity caller gets 10-second connect and read timeouts; every other caller,
		// null included, gets 60 seconds for both.
		fastSpeed = context instanceof LoginActivity;
		
		InputStream in;
		try {
			if (fastSpeed) {
				SOCKET_TIMEOUT = SHORT_SOCKET_TIMEOUT;
				CONNECT_TIMEOUT = SHORT_CONNECT_TIMEOUT;
			} else {
				SOCKET_TIMEOUT = DEFAULT_SOCKET_TIMEOUT;
			}
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
			HttpClient httpClient = new DefaultHttpClient(params);

			HttpPost post = new HttpPost(url);
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			if (param != null) {
				// Pairs keys and values by index, so it relies on keyList and valueList being in
				// the same order.
				for (int i = 0; i < param.size(); i++) {
					data.add(new BasicNameValuePair((String) param.keyList().get(i), (String) param
							.valueList().get(i)));
				}
			}
			// Every request carries a deviceinfo field; with no context an empty JSON object is
			// sent.
			if (context != null) {
				DeviceInfo device = new DeviceInfo(context);
				data.add(new BasicNameValuePair("deviceinfo", device
						.getDeviceInfoJson()));
			} else {
				data.add(new BasicNameValuePair("deviceinfo", "{}"));
			}
			post.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
			Log.i("network", post.getURI() + "");
			Log.i("network", data.size() + " params");

			// Runs on the calling thread and blocks for up to the timeouts set above.
			HttpResponse response = httpClient.execute(post);
			in = response.getEntity().getContent();
		} catch (Exception e) {
			e.printStackTrace();
			// Connection and request failures return this message and reading failures return the
			// one below, so callers can tell the two apart by Message.
			return "{'Status':'FAIL','Message':'网络异常，请检查网络','IsLogin':'0'}";
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
			StringBuilder builder = new StringBuilder();
			// Each line gets a trailing newline, so the result ends with "\n" even when the body
			// does not.
			for (String s = reader.readLine(); s != null; s = reader.readLine()) {
				builder.append(s + "\n");
			}
			in.close();
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "{'Status':'FAIL','Message':'获取网络数据异常','IsLogin':'0'}";
		}
	}
	
	public static String httpGet(String url) {	
		// The failure message is swapped once a response arrives. An exception before that returns
		// the network error, one while reading returns the data error, and neither message carries
		// IsLogin.
		String result = "{'Status':'FAIL','Message':'网络异常，请检查网络'}";
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, DEFAULT_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, DEFAULT_SOCKET_TIMEOUT);
			HttpClient httpClient = new DefaultHttpClient(params);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpget);
			InputStream in = response.getEntity().getContent();
			result = "{'Status':'FAIL','Message':'获取网络数据异常'}";
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					in, "utf-8"));
			StringBuilder builder = new StringBuilder();
			for (String s = reader.readLine(); s != null; s = reader.readLine()) {
				builder.append(s + "\n");
			}
			in.close();
			result =  builder.toString();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
	 * there is none or the enumeration fails.
	 */
	public static String getLocalIpAddress() {
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) { return inetAddress.getHostAddress().toString(); }
	            }
	        }
	    } catch (SocketException ex) {
	    }
	    return null;
	}
	
	public static String getPublicIp() {
		String detectUrl = "http://iframe.ip138.com/ic.asp";
		URL url = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(detectUrl);
			conn = (HttpURLConnection) url.openConnection();
			// A non-200 response or any exception returns null.
			if(conn.getResponseCode()==200){
				InputStream ins = conn.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(ins,"utf-8"));
				StringBuilder builder = new StringBuilder();
				for(String s=reader.readLine();s!=null;s=reader.readLine()){
					builder.append(s+"\n");
				}
				ins.close();
				// Returns the text between the first "[" and the next "]", so a body containing
				// "[x]" yields "x"; null when either bracket is missing.
				int start = builder.indexOf("[");
				int end = builder.indexOf("]", start+1);
				return (start!=-1&&end!=-1)?builder.substring(start+1, end):null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
