package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): its data, held in memory. Tables of rows
 * (users, examTypes, products, orders, courses, messages, ...) are read from the seed file
 * stubs/server/seed.json at start; the commands read and change them. Requests are served one at a
 * time (the HTTP server's one dispatcher thread), so nothing here is locked.
 */
final class Store {
	final JSONObject tables;
	/** Device id of each user's latest login (README: the session rule). */
	final Map<String, String> sessions = new HashMap<>();

	Store(String seedFile) throws IOException, JSONException {
		tables = new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
	}

	JSONArray table(String name) throws JSONException {
		if (!tables.has(name)) {
			tables.put(name, new JSONArray());
		}
		return tables.getJSONArray(name);
	}

	List<JSONObject> rows(String table) throws JSONException {
		JSONArray array = table(table);
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			rows.add(array.getJSONObject(i));
		}
		return rows;
	}

	/** The rows whose key holds value. */
	List<JSONObject> rows(String table, String key, String value) throws JSONException {
		List<JSONObject> rows = rows(table);
		rows.removeIf(row -> !row.optString(key).equals(value));
		return rows;
	}

	/** The first row whose key holds value, or null. */
	JSONObject row(String table, String key, String value) throws JSONException {
		List<JSONObject> rows = rows(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	void add(String table, JSONObject row) throws JSONException {
		table(table).put(row);
	}

	JSONObject user(String name) throws JSONException {
		JSONObject user = row("users", "UserName", name);
		if (user == null || name.isEmpty()) {
			throw new Reply.Fail("用户不存在");
		}
		return user;
	}

	/** A newer login of the request's user came from another device. */
	boolean takenOver(Request request) {
		String device = sessions.get(request.user());
		return device != null && !device.isEmpty() && !request.device().isEmpty()
				&& !device.equals(request.device());
	}

	/** A copy of a row with the given keys only (all keys when none are given). */
	static JSONObject copy(JSONObject row, String... keys) throws JSONException {
		JSONObject copy = keys.length == 0 ? new JSONObject(row.toString()) : new JSONObject();
		for (String key : keys) {
			copy.put(key, row.opt(key));
		}
		return copy;
	}

	/** Page pageIndex (from 0) of pageSize rows. */
	static JSONArray page(List<JSONObject> rows, int pageIndex, int pageSize) {
		JSONArray page = new JSONArray();
		for (int i = pageIndex * pageSize; i < rows.size() && i < (pageIndex + 1) * pageSize; i++) {
			page.put(rows.get(i));
		}
		return page;
	}
}
