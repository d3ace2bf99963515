/*
 * Same pattern as the chapter table, one level down: a chapter's units are stored after the table
 * is created, saved as a batch in one transaction, and paged back. save and query name
 * ZESectionTable directly, so the table must be created under that name.
 */
package com.fenvoza.drugexam.app.db;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.Transaction;
import com.fenvoza.core.data.CountQuery;

/**
 * Local copy of the units of a practice chapter (YKChapterExamList rows dyid, dy, count), kept per
 * user, chapter and exam type so that an offline login can still list them.
 */
public class SectionTable {

	/** Creates the table when the database lacks it; the name is pasted into the SQL. */
	public static void createSectionTable(String tableName) {
		new CountQuery("create table if not exists " + tableName
				+ "(dyid text, dy text, count text, username text, examtype text, kmid text, primary key (dyid, username))")
				.executeNoQuery();
	}

	/** Stores a page of the chapter's units; a unit already stored for the user is replaced. */
	public static void saveSections(String username, String chapterId, DataTable sections, String examType) {
		Transaction transaction = new Transaction();
		for (int i = 0; i < sections.getRowCount(); i++) {
			// The key is dyid plus username only, so saving unit 7 under another chapter or exam
			// type overwrites its kmid and examtype. REPLACE also reinserts the row with a new
			// rowid, which moves it to the end of the order.
			transaction.add(new CountQuery(
					"replace into ZESectionTable(dyid,dy,count,username,examtype,kmid) values(?,?,?,?,?,?)",
					sections.getString(i, "dyid"), sections.getString(i, "dy"), sections.getString(i, "count"),
					username, examType, chapterId));
		}
		transaction.commit();
	}

	/** Page pageIndex (from 0) of pageSize units of the chapter, in the order they were stored. */
	public static DataTable querySectionsPage(String username, String chapterId, int pageSize, int pageIndex,
			String examType) {
		return new CountQuery(
				"select dyid,dy,count from ZESectionTable where username=? and kmid=? and examtype=? order by rowid",
				username, chapterId, examType).queryPage(pageSize, pageIndex);
	}
}
