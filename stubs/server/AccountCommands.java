package server;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): account and exam-type commands. Users are
 * rows of the users table, keyed by UserName, with their plain password; exam types are rows of
 * examTypes (key, value, examdate).
 */
final class AccountCommands {
	static void register(Map<String, Command> table) {
		table.put("login", AccountCommands::login);
		table.put("register", AccountCommands::register);
		table.put("YKExamTypeList", (q, s) -> Reply.ok(examTypes(s)));
		table.put("YKExamTypeSelect", AccountCommands::selectExamType);
		table.put("ActivateCardUser", AccountCommands::activateCardUser);
	}

	/** Checks the password, takes the session for the request's device, answers the user's fields. */
	static Reply login(Request q, Store s) throws Exception {
		JSONObject user = s.user(q.user());
		if (!user.optString("Password").equals(q.get("Password"))) {
			throw new Reply.Fail("密码错误");
		}
		s.sessions.put(q.user(), q.device());
		Reply reply = Reply.ok();
		for (Iterator<String> keys = user.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!"Password".equals(key)) {
				reply.put(key, user.get(key));
			}
		}
		JSONObject type = s.row("examTypes", "key", user.optString("ExamType"));
		return reply.put("ExamTypeName", type == null ? "" : type.getString("value")).put("AllExamType", examTypes(s));
	}

	static Reply register(Request q, Store s) throws Exception {
		if (q.user().trim().isEmpty() || q.get("Password").isEmpty()) {
			throw new Reply.Fail("用户名和密码不能为空");
		}
		if (s.row("users", "UserName", q.user()) != null) {
			throw new Reply.Fail("用户名已存在");
		}
		s.add("users", new JSONObject().put("UserName", q.user()).put("Password", q.get("Password"))
				.put("Mobile", q.get("Mobile")).put("Email", q.get("Email")).put("RealName", "").put("ExamType", "")
				.put("BranchInnercode", "0001").put("ClassID", "").put("ShowDy", "N").put("IsCardUserLogin", "N")
				.put("IsShow", "N").put("AutoCardMoney", "0").put("AddTime", LocalDate.now().toString()));
		return Reply.ok().put("Message", "注册成功");
	}

	static JSONArray examTypes(Store s) throws JSONException {
		JSONArray types = new JSONArray();
		for (JSONObject type : s.rows("examTypes")) {
			types.put(Store.copy(type, "key", "value"));
		}
		return types;
	}

	static JSONObject examType(Store s, String key) throws JSONException {
		JSONObject type = s.row("examTypes", "key", key);
		if (type == null) {
			throw new Reply.Fail("请选择考试类型");
		}
		return type;
	}

	static Reply selectExamType(Request q, Store s) throws Exception {
		s.user(q.user()).put("ExamType", examType(s, q.get("examtype")).getString("key"));
		return Reply.ok();
	}

	/** A card user's details: "useCard" stores them and stops the prompt, "useLater" leaves all as is. */
	static Reply activateCardUser(Request q, Store s) throws Exception {
		JSONObject user = s.user(q.user());
		if ("useCard".equals(q.get("ParamsType"))) {
			user.put("ExamType", examType(s, q.get("ExamType")).getString("key")).put("RealName", q.get("RealName"))
					.put("Email", q.get("Email")).put("Mobile", q.get("Mobile")).put("IsShow", "N");
		}
		return Reply.ok();
	}
}
