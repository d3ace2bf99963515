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
 * it); a user receives every MessageToAll and the MessageToClass of the user's ClassID.
 */
final class MessageCommands {
	static void register(Map<String, Command> table) {
		table.put("YKMessageCount", MessageCommands::count);
		table.put("messageCount", MessageCommands::count);
		table.put("YKSecondMessageList", MessageCommands::list);
		table.put("uploadMessageStatus", MessageCommands::markRead);
	}

	static List<JSONObject> received(Store s, String user, String type) throws JSONException {
		String classId = s.user(user).optString("ClassID");
		List<JSONObject> messages = s.rows("messages", "type", type);
		messages.removeIf(m -> "MessageToClass".equals(type) && !m.optString("classid").equals(classId));
		return messages;
	}

	static boolean read(JSONObject message, String user) {
		JSONArray readers = message.optJSONArray("readby");
		for (int i = 0; i < readers.length(); i++) {
			if (user.equals(readers.optString(i))) {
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

	static Reply markRead(Request q, Store s) throws Exception {
		JSONObject message = s.row("messages", "id", q.get("MID"));
		if (message == null || !received(s, q.user(), message.getString("type")).contains(message)) {
			throw new Reply.Fail("消息不存在");
		}
		if (!read(message, q.user())) {
			message.getJSONArray("readby").put(q.user());
		}
		return Reply.ok();
	}
}
