package server;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): one POST of the app, its form fields
 * (command, json, deviceinfo), the files of a multipart post, and the json object's values.
 */
final class Request {
	final Map<String, String> fields;
	final Map<String, byte[]> files;
	final JSONObject json;
	/** Host header: the address the app used, for URLs that point back at the stand-in. */
	final String host;

	Request(Map<String, String> fields, Map<String, byte[]> files, String host) {
		this.fields = fields;
		this.files = files;
		this.host = host;
		this.json = object(fields.get("json"));
	}

	static JSONObject object(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** A value of the json object, its key in any case (the app sends UserName and username), "" if absent. */
	String get(String key) {
		for (Iterator<String> it = json.keys(); it.hasNext();) {
			String k = it.next();
			if (k.equalsIgnoreCase(key)) {
				return json.optString(k);
			}
		}
		return "";
	}

	int getInt(String key, int otherwise) {
		try {
			return Integer.parseInt(get(key).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	String user() {
		return get("UserName");
	}

	/** The device id: IMEI of the deviceinfo field that NetworkUtil.postForm appends. */
	String device() {
		return object(fields.get("deviceinfo")).optString("IMEI");
	}
}
