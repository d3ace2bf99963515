/*
 * Collects CountQuery statements in a list and passes them to CountQuery.runAll, which runs them
 * in order under one lock and one database transaction.
 */
package com.fenvoza.common.data;

import com.fenvoza.core.data.CountQuery;

import java.util.ArrayList;
import java.util.List;

/** Statements queued with {@link #add} and run together in one SQLite transaction by {@link #commit}. */
public class Transaction {
	private final List<CountQuery> queries = new ArrayList<CountQuery>();

	public void add(CountQuery query) {
		queries.add(query);
	}

	/** Runs every statement; if one fails, none is kept and the failure is thrown. */
	public void commit() {
		CountQuery.runAll(queries);
	}
}
