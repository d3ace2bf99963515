/*
 * parse turns each object of the array into a DataRow through set and adds it to a new table,
 * which records columns in the order it first meets them. toJSONArray goes the other way, writing
 * each row's names and values as one object.
 */
package com.fenvoza.common.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Converts between a JSON array of row objects (the "Data" of a server reply) and a {@link DataTable}.
 * Keys become columns; a nested array or object stays in its cell as JSON text; JSON null reads as null.
 */
public class DataTableParser {

	/** @return the table, or null when the input is not an array of objects */
	public static DataTable parse(JSONArray array) {
		if (array == null) {
			return null;
		}
		try {
			DataTable table = new DataTable();
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws on an element that is not an object, so the whole parse
				// returns null rather than a partial table.
				JSONObject item = array.getJSONObject(i);
				DataRow row = new DataRow();
				for (Iterator<String> keys = item.keys(); keys.hasNext();) {
					String key = keys.next();
					Object value = item.get(key);
					if (value == JSONObject.NULL) {
						// JSON null becomes Java null, so getString reads the cell as missing
						// instead of as the text of JSONObject.NULL.
						value = null;
					} else if (value instanceof JSONArray || value instanceof JSONObject) {
						value = value.toString();
					}
					row.set(key, value);
				}
				table.insertRow(row);
			}
			return table;
		} catch (JSONException e) {
			return null;
		}
	}

	/** @return the table of a JSON array given as text, or null when the text is not one */
	public static DataTable parse(String json) {
		try {
			return json == null ? null : parse(new JSONArray(json));
		} catch (JSONException e) {
			return null;
		}
	}

	public static JSONArray toJSONArray(DataTable table) {
		JSONArray array = new JSONArray();
		for (DataRow row : table) {
			JSONObject item = new JSONObject();
			try {
				for (int i = 0; i < row.names.size(); i++) {
					Object value = row.values.get(i);
					item.put(row.names.get(i), value == null ? JSONObject.NULL : value);
				}
			} catch (JSONException e) {
				// put fails for values JSON cannot hold, such as a non-finite double, and the
				// failure is rethrown unchecked.
				throw new IllegalArgumentException(e);
			}
			array.put(item);
		}
		return array;
	}
}
