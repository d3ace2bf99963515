/*
 * Wraps one SQL statement and its parameters and runs it through a single SQLiteDatabase handle
 * kept in static fields. Every run holds the class-wide lock, so statements from different threads
 * run one at a time. database() opens the file on first use and reopens it when AppConstants.dbDir
 * changes. run uses the statement's first word to choose between execSQL and a cursor whose values
 * are read as strings into a DataTable, and runAll wraps several runs in one transaction.
 */
package com.fenvoza.core.data;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One SQL statement against the app's database ({@code AppConstants.dbDir + "drugexam.db"}, made by
 * Splash), with its {@code ?} parameters bound in order: the constructor's values first, then each
 * {@link #add}. Null values are bound as NULL. The statement type decides how it runs, so a query
 * method given an update runs it (and returns an empty table), and the reverse.
 */
public class CountQuery {
	/**
	 * The lock is the class object itself, so it is the same monitor as any static synchronized
	 * method of CountQuery.
	 */
	private static final Object LOCK = CountQuery.class;
	private static SQLiteDatabase database;
	private static String databasePath;

	private final String sql;
	private final List<Object> params = new ArrayList<Object>();

	public CountQuery(String sql, Object... params) {
		this.sql = sql;
		// Passing a null array adds no parameters.
		if (params != null) {
			this.params.addAll(Arrays.asList(params));
		}
	}

	public void add(String value) {
		params.add(value);
	}

	/** The shared handle on the database file; reopened when the file's path changes. */
	static SQLiteDatabase database() {
		synchronized (LOCK) {
			String path = AppConstants.dbDir + "drugexam.db";
			// Opens a new handle when there is none, when it was closed, or when the directory
			// changed; the new handle takes the place of the old one.
			if (database == null || !database.isOpen() || !path.equals(databasePath)) {
				database = SQLiteDatabase.openDatabase(path, null,
						SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				databasePath = path;
			}
			return database;
		}
	}

	private boolean isQuery() {
		String head = sql.trim().toLowerCase();
		// Leading whitespace and letter case are ignored, so "  SELECT ..." counts as a query.
		return head.startsWith("select") || head.startsWith("pragma");
	}

	/** Runs the statement on the given handle; a query gives its rows, any other statement an empty table. */
	DataTable run(SQLiteDatabase db, String text, final List<Object> args) {
		DataTable table = new DataTable();
		if (!isQuery()) {
			// execSQL binds the arguments in order and returns no rows, so the table stays empty.
			db.execSQL(text, args.toArray());
			return table;
		}
		// The cursor factory binds each argument with its own type, so numbers stay numbers and
		// null binds NULL, which rawQuery's String[] arguments cannot do. Bind positions start at
		// 1.
		Cursor cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
				for (int i = 0; i < args.size(); i++) {
					DatabaseUtils.bindObjectToProgram(query, i + 1, args.get(i));
				}
				return new SQLiteCursor(driver, editTable, query);
			}
		}, text, null, null);
		try {
			for (String column : cursor.getColumnNames()) {
				table.insertColumn(column);
			}
			while (cursor.moveToNext()) {
				Object[] values = new Object[cursor.getColumnCount()];
				for (int i = 0; i < values.length; i++) {
					// Every non-null value is read as text, so numbers arrive as strings and
					// DataTable's getters parse them later.
					values[i] = cursor.isNull(i) ? null : cursor.getString(i);
				}
				table.insertRow(values);
			}
		} finally {
			// Closed in finally so the cursor is released even when reading fails.
			cursor.close();
		}
		return table;
	}

	private DataTable run(String text, List<Object> args) {
		// Java monitors are reentrant, so database() can take the same lock again inside this
		// block.
		synchronized (LOCK) {
			return run(database(), text, args);
		}
	}

	/** Runs the queries in one transaction (used by Transaction.commit): all of them are kept, or none. */
	public static void runAll(List<CountQuery> queries) {
		synchronized (LOCK) {
			SQLiteDatabase db = database();
			// Ending without setTransactionSuccessful rolls back every statement, so an exception
			// from any query undoes the earlier ones and then passes to the caller.
			db.beginTransaction();
			try {
				for (CountQuery query : queries) {
					query.run(db, query.sql, query.params);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	public DataTable executeDataTable() {
		return run(sql, params);
	}

	public void executeNoQuery() {
		run(sql, params);
	}

	/** @return the first column of the first row, or null when there is no row */
	public String executeString() {
		DataTable table = executeDataTable();
		// Index 0 reads the table's first column name, so this gives the first column of row 0.
		return table.getRowCount() == 0 ? null : table.getString(0, 0);
	}

	/** @return the first column of the first row as a number, 0 when there is no row or it is NULL */
	public int executeInt() {
		String value = executeString();
		// Parsed as a double and truncated, so "3.8" gives 3; non-numeric text throws
		// NumberFormatException.
		return value == null || value.trim().length() == 0 ? 0 : (int) Double.parseDouble(value.trim());
	}

	/** @return page {@code pageIndex} (0-based) of {@code pageSize} rows */
	public DataTable queryPage(int pageSize, int pageIndex) {
		List<Object> args = new ArrayList<Object>(params);
		// Limit and offset bind after the statement's own parameters, matching the placeholders
		// appended at the end. Page size 20 at index 2 binds 20 and 40, giving rows 41 to 60. The
		// statement must end where a limit clause can follow.
		args.add(pageSize);
		args.add(pageSize * pageIndex);
		return run(sql + " limit ? offset ?", args);
	}

	/** Whether the table has the column (this query's own SQL is not used). */
	public boolean columnExists(String table, String column) {
		return new CountQuery("select count(*) from pragma_table_info(?) where name = ? collate nocase", table, column)
				.executeInt() > 0;
	}
}
