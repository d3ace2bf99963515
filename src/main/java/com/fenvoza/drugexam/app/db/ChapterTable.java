/*
 * Keeps practice chapters in a local SQLite table. The table is created first; saveChapters then
 * writes a batch in one transaction, and queryChaptersPage reads the rows back page by page. save
 * and query name ZEChaptherTable directly, so the table must be created under that name.
 */
package com.fenvoza.drugexam.app.db;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.Transaction;
import com.fenvoza.core.data.CountQuery;

/**
 * Local copy of the practice chapters (YKChapterExamList rows kmid, km, count), kept per user and
 * exam type so that an offline login can still list them.
 */
public class ChapterTable {

	/** Creates the table when the database lacks it; the name is pasted into the SQL. */
	public static void createChapterTable(String tableName) {
		new CountQuery("create table if not exists " + tableName
				+ "(kmid text, km text, count text, username text, examtype text, primary key (kmid, username))")
				.executeNoQuery();
	}

	/** Stores a page of chapters; a chapter already stored for the user is replaced. */
	public static void saveChapters(String username, DataTable chapters, String examType) {
		Transaction transaction = new Transaction();
		for (int i = 0; i < chapters.getRowCount(); i++) {
			// The key is kmid plus username, not exam type, so saving kmid 5 under a second exam
			// type overwrites the first row. REPLACE deletes and reinserts, giving the row a new
			// rowid and moving it to the end of the order.
			transaction.add(new CountQuery(
					"replace into ZEChaptherTable(kmid,km,count,username,examtype) values(?,?,?,?,?)",
					chapters.getString(i, "kmid"), chapters.getString(i, "km"), chapters.getString(i, "count"),
					username, examType));
		}
		transaction.commit();
	}

	/** Page pageIndex (from 0) of pageSize chapters, in the order they were stored. */
	public static DataTable queryChaptersPage(String username, int pageSize, int pageIndex, String examType) {
		return new CountQuery("select kmid,km,count from ZEChaptherTable where username=? and examtype=? order by rowid",
				username, examType).queryPage(pageSize, pageIndex);
	}
}
