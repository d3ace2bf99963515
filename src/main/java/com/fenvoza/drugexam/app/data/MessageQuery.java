/*
 * Counts unread messages, marks messages read and finds the newest message time for a user in
 * zemessage, split by the type values MessageToClass and MessageToAll.
 */
package com.fenvoza.drugexam.app.data;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;

/**
 * 数据库表zemessage(站内消息)的访问类
 */
public class MessageQuery {

	/**
	 * A message is unread when readflag is '0', and markClassMessagesRead clears this count for
	 * the class type.
	 */
	public static int countClassMessages(String userName) {
		int messageCount = new CountQuery(
				"select count(*) from zemessage where touser=? and readflag = '0' and type=?",
				userName, "MessageToClass"
		).executeInt();
		return messageCount;
	}

	public static int countAllMessages(String userName) {
		int messageCount = new CountQuery(
				"select count(*) from zemessage where touser=? and readflag = '0' and type=?",
				userName, "MessageToAll"
		).executeInt();
		return messageCount;
	}

	public static void markClassMessagesRead(String userName) {
		new CountQuery(
				"update zemessage set readflag=1 where  touser=? and type=?",
				userName, "MessageToClass"
		).executeNoQuery();
	}

	public static void markAllMessagesRead(String userName) {
		new CountQuery(
				"update zemessage set readflag=1 where touser=? and type=?",
				userName, "MessageToAll"
		).executeNoQuery();
	}

	/**
	 * max(addtime) over no matching rows gives no value, which is returned as an empty string, so
	 * callers get "" instead.
	 */
	public static String queryLatestMessageTime(String userName, String type) {
		String latestTime = new CountQuery(
				"select max(addtime) from zemessage where touser=? and type=?",
				userName, type
		).executeString();
		return (StringUtil.isEmpty(latestTime)) ? "" : latestTime;
	}

}
