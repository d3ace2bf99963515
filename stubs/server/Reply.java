package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): the reply envelope. Status, Message, IsLogin
 * and Data are always present (Data [] when empty); a command adds its own top-level keys with put.
 */
final class Reply {
	final JSONObject body = new JSONObject();
	/** A file answered as it is instead of the envelope (the paper package of downloadPaper), or null. */
	byte[] file;

	private Reply(String status, String message, Object data) {
		try {
			body.put("Status", status).put("Message", message).put("IsLogin", "0").put("Data", data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static Reply ok(Object data) {
		return new Reply("OK", "", data);
	}

	static Reply ok() {
		return ok(new JSONArray());
	}

	static Reply file(byte[] bytes) {
		Reply reply = ok();
		reply.file = bytes;
		return reply;
	}

	static Reply fail(String message) {
		return new Reply("FAIL", message, new JSONArray());
	}

	Reply put(String key, Object value) throws JSONException {
		body.put(key, value);
		return this;
	}

	/** A request that the server refuses: thrown by a command, answered as FAIL with its message. */
	static final class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}
}
