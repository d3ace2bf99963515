/*
 * Robolectric tests of the local database layer against the shipped database. Before each test the
 * drugexam raw zip is unpacked into dbDir. CountQuery, MessageQuery, CourseDataStore and
 * Transaction are then run against the ZEMessage, ZEOrder and ZECourse tables. The tests pin down
 * unread counts and marking read, null results, statements sent through the other execute method,
 * zero-based paging, repeated saving of coach classes, and rollback of a failing transaction.
 */
package com.fenvoza.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.SQLException;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.data.Transaction;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.CourseDataStore;
import com.fenvoza.drugexam.app.data.MessageQuery;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class CountQueryTest {

	/** As Splash does on the first start: the shipped database, unzipped into dbDir. */
	@Before
	public void unzipDatabase() throws Exception {
		// mkdirs comes first because Files.copy fails when the parent directory is missing.
		new File(AppConstants.dbDir).mkdirs();
		InputStream raw = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.drugexam);
		try (ZipInputStream zip = new ZipInputStream(raw)) {
			// Only the first zip entry is copied, and it becomes drugexam.db. Files.copy without
			// options refuses an existing target, so the file must not be present when a test
			// starts.
			zip.getNextEntry();
			Files.copy(zip, new File(AppConstants.dbDir + "drugexam.db").toPath());
		}
	}

	private static void addMessage(String id, String type, String addtime) {
		// readflag 0 makes every added message unread, and content is stored as SQL NULL.
		new CountQuery("insert into ZEMessage(ID,type,readflag,touser,AddTime,content) values(?,?,?,?,?,?)",
				id, type, "0", "u1", addtime, null).executeNoQuery();
	}

	@Test
	public void unreadMessagesAreCountedAndMarkedRead() {
		assertEquals("", MessageQuery.queryLatestMessageTime("u1", "MessageToAll"));
		addMessage("m1", "MessageToAll", "2024-01-02 08:00:00");
		addMessage("m2", "MessageToAll", "2024-03-04 09:00:00");
		addMessage("m3", "MessageToClass", "2024-05-06 10:00:00");
		// Only unread MessageToAll rows are counted, so the class message m3 is left out: 2, not
		// 3.
		assertEquals(2, MessageQuery.countAllMessages("u1"));
		// The later AddTime of the two MessageToAll rows wins. The class message is ignored even
		// though it is later still.
		assertEquals("2024-03-04 09:00:00", MessageQuery.queryLatestMessageTime("u1", "MessageToAll"));
		MessageQuery.markAllMessagesRead("u1");
		assertEquals(0, MessageQuery.countAllMessages("u1"));
		// markAllMessagesRead leaves the class message unread.
		assertEquals(1, MessageQuery.countClassMessages("u1"));
		// A NULL column and a query with no row both read as null through executeString.
		assertNull(new CountQuery("select content from ZEMessage where ID=?", "m1").executeString());
		assertNull(new CountQuery("select content from ZEMessage where ID=?", "none").executeString());
	}

	@Test
	public void aQueryCallRunsAnUpdateAndAnUpdateCallRunsAQuery() {
		addMessage("m1", "MessageToAll", "2024-01-02 08:00:00");
		// executeDataTable on an update still runs it and returns an empty table; the next line
		// sees readflag 1.
		assertEquals(0, new CountQuery("update ZEMessage set readflag=? where ID=?", "1", "m1").executeDataTable().getRowCount());
		assertEquals("1", new CountQuery("select readflag from ZEMessage where ID=?", "m1").executeString());
		// executeNoQuery on a select must not throw.
		new CountQuery("select * from ZEMessage").executeNoQuery();
	}

	@Test
	public void pagesAreCountedFromZero() {
		// Adds 25 messages, m10 to m34, whose AddTime seconds match their numbers, so ordering by
		// AddTime also orders them by ID.
		for (int i = 10; i < 35; i++) {
			addMessage("m" + i, "MessageToAll", "2024-01-01 00:00:" + i);
		}
		CountQuery query = new CountQuery("select ID from ZEMessage where touser=? order by AddTime", "u1");
		// Page index 2 with size 10 skips 20 rows. Rows 21 to 25 remain, so the page holds 5 rows
		// starting at m30.
		DataTable page = query.queryPage(10, 2);
		assertEquals(5, page.getRowCount());
		assertEquals("m30", page.getString(0, "id"));
		// Index 0 is the first page, a full 10 rows.
		assertEquals(10, query.queryPage(10, 0).getRowCount());
	}

	@Test
	public void coachClassesOfAServerReplyAreSavedInOneTransaction() throws Exception {
		String reply = "{\"Status\":\"OK\",\"Message\":\"\",\"IsLogin\":\"0\",\"Data\":["
				+ "{\"ID\":\"c1\",\"Name\":\"Pharmacy\",\"addtime\":\"2024-01-01\",\"ProductID\":\"c1\",\"ProductType\":\"FDB\",\"UseDate\":\"2099-01-01\"},"
				+ "{\"ID\":\"c2\",\"Name\":\"Old\",\"addtime\":\"2023-01-01\",\"ProductID\":\"c2\",\"ProductType\":\"FDB\",\"UseDate\":\"2000-01-01\"}]}";
		DataTable classes = DataTableParser.parse(new JSONObject(reply).getJSONArray("Data"));
		CourseDataStore.saveCoachClassAndOrders(classes, "u1");
		// Saving the same reply twice still leaves 2 orders, so a repeated save does not duplicate
		// them.
		CourseDataStore.saveCoachClassAndOrders(classes, "u1");
		assertEquals(2, new CountQuery("select count(*) from ZEOrder where UserName=?", "u1").executeInt());
		DataTable valid = CourseDataStore.loadCoachClasses("u1");
		// Only the class whose UseDate lies ahead is loaded. plandays is absent from the reply and
		// reads as null.
		assertEquals(1, valid.getRowCount());
		assertEquals("Pharmacy", valid.getString(0, "NAME"));
		assertNull(valid.getString(0, "plandays"));
	}

	@Test
	public void aFailingStatementUndoesTheWholeTransaction() {
		Transaction transaction = new Transaction();
		transaction.add(new CountQuery("insert into ZECourse(ID,Name) values(?,?)", "k1", "Course"));
		// Repeating ID k1 makes the second insert fail, and commit throws SQLException.
		transaction.add(new CountQuery("insert into ZECourse(ID,Name) values(?,?)", "k1", "Again"));
		try {
			transaction.commit();
			fail();
		} catch (SQLException expected) {
		}
		// The first insert was undone as well, leaving ZECourse empty.
		assertEquals(0, new CountQuery("select count(*) from ZECourse").executeInt());
	}
}
