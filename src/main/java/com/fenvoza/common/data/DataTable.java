/*
 * Holds an ordered list of column names plus rows that each carry their own names and values.
 * Reads find a row by position and then a cell by name within that row, so a row can lack a column
 * the table has. Most writes keep the column list a superset of every row's names through
 * mergeColumn; insertRow(Object[]) instead relies on the columns having been inserted first.
 */
package com.fenvoza.common.data;

import com.fenvoza.common.util.DateUtils2;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Rows of named cells, read row first (0-based): the result of a {@link com.fenvoza.core.data.CountQuery}
 * or of {@link DataTableParser#parse}. Column names ignore case; a missing column reads as null,
 * a missing row throws.
 */
public class DataTable implements Iterable<DataRow>, Serializable {
	private static final long serialVersionUID = 1L;

	private final List<String> columns = new ArrayList<String>();
	private final List<DataRow> rows = new ArrayList<DataRow>();

	public DataTable() {
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columns.size();
	}

	public DataRow getDataRow(int row) {
		return rows.get(row);
	}

	public String getString(int row, String column) {
		return rows.get(row).getString(column);
	}

	public String getString(int row, int column) {
		// The index picks a name from the table's column list and the row looks that name up, so a
		// row without the column gives null.
		Object value = rows.get(row).cell(columns.get(column));
		return value == null ? null : String.valueOf(value);
	}

	public int getInt(int row, String column) {
		return rows.get(row).getInt(column);
	}

	public Double getDouble(int row, String column) {
		String value = getString(row, column);
		// A missing or blank cell gives 0.0; any other text must parse as a double.
		return value == null || value.trim().length() == 0 ? 0.0 : Double.valueOf(value.trim());
	}

	public Date getDate(int row, String column) {
		Object value = rows.get(row).cell(column);
		// A Date stored through set is returned as it is. Text goes through DateUtils2, which
		// returns null for text it cannot read.
		return value instanceof Date ? (Date) value : DateUtils2.parseDateTime(getString(row, column));
	}

	public JSONArray getJsonArray(int row, String column) {
		String value = getString(row, column);
		try {
			return value == null ? null : new JSONArray(value);
		} catch (JSONException e) {
			// Text that is not a JSON array gives null, the same as a missing cell.
			return null;
		}
	}

	public void insertColumn(String column) {
		// No duplicate check. CountQuery calls this once per result column before it adds any
		// rows.
		columns.add(column);
	}

	private void mergeColumn(String column) {
		for (String c : columns) {
			if (c.equalsIgnoreCase(column)) {
				return;
			}
		}
		columns.add(column);
	}

	public void insertRow(DataRow row) {
		insertRow(row, rows.size());
	}

	public void insertRow(DataRow row, int position) {
		for (String c : row.names) {
			mergeColumn(c);
		}
		rows.add(position, row);
	}

	public void insertRow(Object[] values) {
		DataRow row = new DataRow();
		for (int i = 0; i < values.length; i++) {
			// Values are matched to columns by position, so the array must not be longer than the
			// column list.
			row.names.add(columns.get(i));
			row.values.add(values[i]);
		}
		rows.add(row);
	}

	public void deleteRow(int row) {
		rows.remove(row);
	}

	public void set(int row, String column, Object value) {
		mergeColumn(column);
		rows.get(row).set(column, value);
	}

	/** Sorts the rows by the text of a column: order 0 ascending, any other descending. */
	public void sortBy(final int order, final String column) {
		// Compares with String.compareTo, so numbers sort as text and "10" comes before "9". A
		// missing cell sorts as empty text, first in ascending order. Collections.sort is stable,
		// so rows that compare equal keep their order.
		Collections.sort(rows, new Comparator<DataRow>() {
			@Override
			public int compare(DataRow a, DataRow b) {
				String x = a.getString(column) == null ? "" : a.getString(column);
				String y = b.getString(column) == null ? "" : b.getString(column);
				return order == 0 ? x.compareTo(y) : y.compareTo(x);
			}
		});
	}

	@Override
	public Iterator<DataRow> iterator() {
		return rows.iterator();
	}

	@Override
	public String toString() {
		return columns + " " + rows;
	}
}
