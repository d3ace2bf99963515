package server;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): the home screen's counters and lists, and
 * the version check. Products (id, name, sellprice, type, examtype) are bought through rows of
 * orders (UserName, productid, UseDate, UseTimes, addtime); courses (ID, Name, productid, examtype) belong to
 * a product; protocols (UserName, issigned, ...) gate the courses.
 */
final class HomeCommands {
	static void register(Map<String, Command> table) {
		table.put("YKExamDate", HomeCommands::examDate);
		table.put("YKMemberStudyDate", HomeCommands::studyDate);
		table.put("YKCommendClassList", HomeCommands::commendClasses);
		table.put("YKCourseList", HomeCommands::courses);
		table.put("YKAppVersion", HomeCommands::appVersion);
	}

	/** Days until the next exam date (month-day) of the user's exam type. */
	static Reply examDate(Request q, Store s) throws Exception {
		JSONObject type = AccountCommands.examType(s, s.user(q.user()).optString("ExamType"));
		LocalDate today = LocalDate.now();
		LocalDate exam = MonthDay.parse("--" + type.getString("examdate")).atYear(today.getYear());
		if (exam.isBefore(today)) {
			exam = exam.plusYears(1);
		}
		return Reply.ok(new JSONObject().put("day", String.valueOf(ChronoUnit.DAYS.between(today, exam))));
	}

	/** Days since the user registered, counting the first; isBuy when the user has an order. */
	static Reply studyDate(Request q, Store s) throws Exception {
		JSONObject user = s.user(q.user());
		long days = ChronoUnit.DAYS.between(LocalDate.parse(user.getString("AddTime")), LocalDate.now()) + 1;
		boolean bought = !s.rows("orders", "UserName", q.user()).isEmpty();
		return Reply.ok(new JSONObject().put("day", String.valueOf(days)).put("isBuy", String.valueOf(bought)));
	}

	static JSONObject order(Store s, String user, String product) throws JSONException {
		for (JSONObject order : s.rows("orders", "UserName", user)) {
			if (order.optString("productid").equals(product)) {
				return order;
			}
		}
		return null;
	}

	/** Products of the user's exam type; buyflag Y while the user has not bought it. */
	static Reply commendClasses(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject product : s.rows("products", "examtype", s.user(q.user()).optString("ExamType"))) {
			data.put(Store.copy(product, "id", "name", "sellprice", "type")
					.put("buyflag", order(s, q.user(), product.getString("id")) == null ? "Y" : "N"));
		}
		return Reply.ok(data);
	}

	/** The user's courses of the exam type, from products bought, a page; IsSign Y while a protocol is unsigned. */
	static Reply courses(Request q, Store s) throws Exception {
		List<JSONObject> courses = new ArrayList<>();
		for (JSONObject course : s.rows("courses", "examtype", s.user(q.user()).optString("ExamType"))) {
			JSONObject order = order(s, q.user(), course.getString("productid"));
			if (order != null) {
				courses.add(Store.copy(course, "ID", "Name").put("ProductID", order.get("productid"))
						.put("Type", s.row("products", "id", course.getString("productid")).get("type"))
						.put("UseDate", order.get("UseDate")).put("UseTimes", order.get("UseTimes")).put("ProductType", "FDB"));
			}
		}
		String sign = s.rows("protocols", "UserName", q.user()).stream()
				.anyMatch(p -> "N".equals(p.optString("issigned"))) ? "Y" : "N";
		return Reply.ok(Store.page(courses, q.getInt("pageindex", 0), q.getInt("pagesize", 10)))
				.put("MapData", new JSONObject().put("IsSign", sign));
	}

	/** The latest version of the seed's app entry; the download address points back at this server. */
	static Reply appVersion(Request q, Store s) throws Exception {
		JSONObject app = s.tables.getJSONObject("app");
		return Reply.ok().put("apkVersion", app.getString("apkVersion")).put("apkVerCode", app.getInt("apkVerCode"))
				.put("updateLog", app.getString("updateLog"))
				.put("apkDownloadUrl", "http://" + q.host + "/" + app.getString("apkFile"));
	}
}
