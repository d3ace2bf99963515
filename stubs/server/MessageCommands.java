package server;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): messages. Rows of messages (id, type
 * MessageToAll or MessageToClass, classid, title, content, addtime, ..., readby: the users who read
 * it; hiddenby: the users who deleted it from their class list); a user receives every MessageToAll and
 * the MessageToClass of the user's ClassID. classLeaveMessages (id, UserName, classid, replyto, title,
 * content, addtime, status) are what the users leave for their class.
 */
final class MessageCommands {
	static void register(Map<String, Command> table) {
		table.put("YKMessageCount", MessageCommands::count);
		table.put("messageCount", MessageCommands::count);
		table.put("YKSecondMessageList", MessageCommands::list);
		table.put("uploadMessageStatus", (q, s) -> markRead(s, q.user(), q.get("MID")));
		table.put("YKClassMessageList", MessageCommands::classList);
		table.put("ClassMessageRead", MessageCommands::classRead);
		table.put("ClassMessageSubmit", MessageCommands::leave);
		table.put("ClassMessageHistory", MessageCommands::history);
		table.put("ClassMessageDelete", MessageCommands::delete);
	}

	static List<JSONObject> received(Store s, String user, String type) throws JSONException {
		String classId = s.user(user).optString("ClassID");
		List<JSONObject> messages = s.rows("messages", "type", type);
		messages.removeIf(m -> "MessageToClass".equals(type) && !m.optString("classid").equals(classId));
		return messages;
	}

	static boolean read(JSONObject message, String user) {
		return listed(message, "readby", user);
	}

	static boolean listed(JSONObject message, String key, String user) {
		JSONArray users = message.optJSONArray(key);
		for (int i = 0; users != null && i < users.length(); i++) {
			if (user.equals(users.optString(i))) {
				return true;
			}
		}
		return false;
	}

	static int unread(Store s, String user, String type) throws JSONException {
		List<JSONObject> messages = received(s, user, type);
		messages.removeIf(m -> read(m, user));
		return messages.size();
	}

	static Reply count(Request q, Store s) throws Exception {
		return Reply.ok().put("ClassMessageCount", unread(s, q.user(), "MessageToClass"))
				.put("AllMessageCount", unread(s, q.user(), "MessageToAll"));
	}

	/** Messages of the type newer than ReceiveTime, newest first, with the user's readflag. */
	static Reply list(Request q, Store s) throws Exception {
		List<JSONObject> messages = received(s, q.user(), q.get("MessageType"));
		messages.removeIf(m -> m.optString("addtime").compareTo(q.get("ReceiveTime")) <= 0);
		messages.sort(Comparator.comparing((JSONObject m) -> m.optString("addtime")).reversed());
		JSONArray data = new JSONArray();
		for (JSONObject m : messages) {
			data.put(Store.copy(m, "id", "classid", "fromuser", "type", "title", "content", "addtime", "adduser")
					.put("readflag", read(m, q.user()) ? "1" : "0"));
		}
		return Reply.ok(data);
	}

	static JSONObject receivedMessage(Store s, String user, String id) throws JSONException {
		JSONObject message = s.row("messages", "id", id);
		if (message == null || !received(s, user, message.getString("type")).contains(message)) {
			throw new Reply.Fail("消息不存在");
		}
		return message;
	}

	static Reply markRead(Store s, String user, String id) throws Exception {
		JSONObject message = receivedMessage(s, user, id);
		if (!read(message, user)) {
			message.getJSONArray("readby").put(user);
		}
		return Reply.ok();
	}

	/** The user's class messages not deleted, newest first, a page of 10; ShowList N for a user without a class. */
	static Reply classList(Request q, Store s) throws Exception {
		if (s.user(q.user()).optString("ClassID").isEmpty()) {
			return Reply.ok().put("ShowList", "N");
		}
		List<JSONObject> messages = received(s, q.user(), "MessageToClass");
		messages.removeIf(m -> listed(m, "hiddenby", q.user()));
		messages.sort(Comparator.comparing((JSONObject m) -> m.optString("addtime")).reversed());
		JSONArray data = new JSONArray();
		for (int i = q.getInt("PageIndex", 0) * 10; i < messages.size() && i < (q.getInt("PageIndex", 0) + 1) * 10; i++) {
			data.put(Store.copy(messages.get(i), "id", "title", "content", "addtime")
					.put("readflag", read(messages.get(i), q.user()) ? "1" : "0"));
		}
		return Reply.ok(data).put("ShowList", "Y");
	}

	static JSONObject leftMessage(Store s, String user, String id) throws JSONException {
		JSONObject left = s.row("classLeaveMessages", "id", id);
		return left != null && left.getString("UserName").equals(user) ? left : null;
	}

	/** A class message is marked read; the user's own left message needs nothing. */
	static Reply classRead(Request q, Store s) throws Exception {
		return leftMessage(s, q.user(), q.get("ID")) != null ? Reply.ok() : markRead(s, q.user(), q.get("ID"));
	}

	static Reply leave(Request q, Store s) throws Exception {
		String classId = s.user(q.user()).optString("ClassID");
		if (classId.isEmpty()) {
			throw new Reply.Fail("您还没有班级");
		}
		String title = FaqCommands.required(q.get("Title"), "请输入您的问题");
		String content = FaqCommands.required(q.get("Content"), "请输入内容");
		int id = 1;
		for (JSONObject left : s.rows("classLeaveMessages")) {
			id = Math.max(id, Integer.parseInt(left.getString("id").substring(1)) + 1);
		}
		s.add("classLeaveMessages", new JSONObject().put("id", "L" + id).put("UserName", q.user())
				.put("classid", classId).put("replyto", q.get("ID")).put("title", title).put("content", content)
				.put("addtime", FaqCommands.now()).put("status", "未回复"));
		return Reply.ok().put("Message", "留言成功");
	}

	static Reply history(Request q, Store s) throws Exception {
		List<JSONObject> left = s.rows("classLeaveMessages", "UserName", s.user(q.user()).getString("UserName"));
		left.sort(Comparator.comparing((JSONObject m) -> m.optString("addtime")).reversed());
		JSONArray data = new JSONArray();
		for (JSONObject m : left) {
			data.put(Store.copy(m, "id", "title", "content", "addtime", "status"));
		}
		return Reply.ok(data);
	}

	/** Removes the user's own left message, or hides a class message from the user's list. */
	static Reply delete(Request q, Store s) throws Exception {
		JSONObject left = leftMessage(s, q.user(), q.get("ID"));
		if (left != null) {
			JSONArray all = s.table("classLeaveMessages");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i) == left) {
					all.remove(i);
					break;
				}
			}
		} else {
			JSONObject message = receivedMessage(s, q.user(), q.get("ID"));
			if (message.optJSONArray("hiddenby") == null) {
				message.put("hiddenby", new JSONArray());
			}
			message.getJSONArray("hiddenby").put(q.user());
		}
		return Reply.ok().put("Message", "删除成功");
	}
}
