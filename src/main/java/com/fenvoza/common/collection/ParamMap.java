/*
 * Adds to an insertion-ordered LinkedHashMap a string read and snapshot lists of keys and values,
 * so index i of each list belongs to the same entry.
 */
package com.fenvoza.common.collection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Named values kept in insertion order (the fields of a form post); keys and values are read by index. */
public class ParamMap<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;

	public String getString(Object key) {
		V value = get(key);
		// A missing key and a null value both give null.
		return value == null ? null : value.toString();
	}

	public List<K> keyList() {
		return new ArrayList<K>(keySet());
	}

	public List<V> valueList() {
		return new ArrayList<V>(values());
	}
}
