/*
 * Parses a reply shaped like the server's (Status, Message, IsLogin, Data) and checks what
 * DataTable makes of it. It covers the row count, case-insensitive column names, JSON null and
 * missing columns reading as null, nested lists parsed from their string or JSON form, and
 * unparsable text giving null. The second test copies a modified row into a new table and sends it
 * back through toJSONArray.
 */
package com.fenvoza.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class DataTableParserTest {
	private static final String REPLY = "{\"Status\":\"OK\",\"Message\":\"\",\"IsLogin\":\"0\",\"Data\":["
			+ "{\"ID\":\"1\",\"Name\":\"Chapter 1\",\"logopath\":null,\"list\":[{\"id\":\"11\",\"name\":\"Unit 1\"}]},"
			+ "{\"ID\":\"2\",\"Name\":\"Chapter 2\",\"logopath\":\"http://host/a.png\",\"list\":[]}]}";

	@Test
	public void readsTheDataOfAServerReply() throws Exception {
		DataTable table = DataTableParser.parse(new JSONObject(REPLY).getJSONArray("Data"));
		assertEquals(2, table.getRowCount());
		assertEquals("Chapter 2", table.getString(1, "name"));
		assertNull(table.getString(0, "logopath"));
		assertNull(table.getString(0, "missing"));
		// A nested list read with getString is still JSON text that parse accepts.
		DataTable units = DataTableParser.parse(table.getString(0, "list"));
		assertEquals("Unit 1", units.getDataRow(0).getString("NAME"));
		assertEquals(0, DataTableParser.parse(table.getJsonArray(1, "list")).getRowCount());
		assertNull(DataTableParser.parse("not json"));
	}

	@Test
	public void rowsKeepTheirValuesAcrossTablesAndBackToJson() throws Exception {
		DataTable table = DataTableParser.parse(new JSONObject(REPLY).getJSONArray("Data"));
		DataRow row = table.getDataRow(0);
		// A value set under lower-case status answers to Status, and the int 1 reads back as the
		// string "1".
		row.set("status", 1);
		DataTable copy = new DataTable();
		copy.insertRow(row);
		assertEquals("1", copy.getString(0, "Status"));
		assertEquals("1", copy.getString(0, "id"));
		DataTable back = DataTableParser.parse(DataTableParser.toJSONArray(copy).toString());
		assertEquals("Chapter 1", back.getString(0, "Name"));
		// A JSON null survives the round trip as null, not as the text "null".
		assertNull(back.getString(0, "logopath"));
	}
}
