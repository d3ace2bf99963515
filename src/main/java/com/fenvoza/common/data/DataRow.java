/*
 * Stores a row as two parallel lists, names and values, kept the same length. set either appends
 * to both or replaces the value at the name's index. The fields are package-private so DataTable,
 * DataTableParser and CountQuery code in this package can fill and read them directly. Every
 * lookup scans the names in order with equalsIgnoreCase.
 */
package com.fenvoza.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of a {@link DataTable}: named cells in column order. Column names ignore case, and a
 * column that the row lacks reads as null. Setting a missing column adds it.
 */
public class DataRow implements Serializable {
	private static final long serialVersionUID = 1L;

	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	DataRow() {
	}

	int indexOf(String column) {
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equalsIgnoreCase(column)) {
				return i;
			}
		}
		return -1;
	}

	Object cell(String column) {
		int i = indexOf(column);
		return i < 0 ? null : values.get(i);
	}

	public String getString(String column) {
		Object value = cell(column);
		return value == null ? null : String.valueOf(value);
	}

	public int getInt(String column) {
		return toInt(cell(column));
	}

	/**
	 * A Number converts directly, so 3.9 becomes 3. Null or blank text gives 0. Other text is
	 * parsed as a double and truncated, so "12.7" gives 12, and non-numeric text throws
	 * NumberFormatException.
	 */
	static int toInt(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value == null || value.toString().trim().length() == 0) {
			return 0;
		}
		return (int) Double.parseDouble(value.toString().trim());
	}

	public void set(String column, Object value) {
		int i = indexOf(column);
		// A new name keeps the case it was given; a later set with different case replaces the
		// same cell.
		if (i < 0) {
			names.add(column);
			values.add(value);
		} else {
			values.set(i, value);
		}
	}

	public void insertColumn(String column, String value) {
		set(column, value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < names.size(); i++) {
			sb.append(i == 0 ? "" : ", ").append(names.get(i)).append('=').append(values.get(i));
		}
		return sb.append('}').toString();
	}
}
