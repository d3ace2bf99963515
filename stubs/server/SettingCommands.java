package server;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): error logs, sharing, exam points, study
 * plans and today's tasks, and exam news. Exam points (ID, NAME, CHAPTER, courseid, examtype, year,
 * content) belong to a course; a user may read those of courses bought (HomeCommands.courses' rule:
 * an order of the course's product) and the free ones (free Y). Plans (CONTENTTYPE, CONTENTID =
 * course, PAPERID, FREEPAPERID, IsFree, CATALOGNAME, CONTENT, examtype) are the study tasks of an
 * exam type; reading a point records it in pointsSeen. Articles (id, catalogid, type, title,
 * content, logopath, addtime) are the exam news.
 */
final class SettingCommands {
	static void register(Map<String, Command> table) {
		table.put("MobileExceptionLog", SettingCommands::exceptionLog);
		table.put("ShareLink", SettingCommands::shareLink);
		table.put("ShareGivePaper", SettingCommands::sharePaper);
		table.put("YKPointList", SettingCommands::points);
		table.put("YKExamPointDetail", SettingCommands::pointDetail);
		table.put("YKPlanPointList", SettingCommands::coursePoints);
		table.put("planPointListDrug", SettingCommands::coursePoints);
		table.put("videoPointList", SettingCommands::coursePermission);
		table.put("videoPointListDrug", SettingCommands::coursePermission);
		table.put("YKVideoPointList.tmp", SettingCommands::coursePermission);
		table.put("todayPlanDrug", SettingCommands::todayPlan);
		table.put("YKReviewPlanList", SettingCommands::reviewPlan);
		table.put("downloadPaperDrug", SettingCommands::planPaper);
		table.put("YKExamInfo", SettingCommands::articles);
		table.put("YKExamInfoDetail", SettingCommands::article);
		// the update package that YKAppVersion names (the seed's app.apkFile), fetched by a GET of its name
		table.put("drugexam_android.apk", (q, s) -> Reply.file(Files.readAllBytes(Paths.get("stubs/server/drugexam_android.apk"))));
	}

	/** Keeps the uploaded log text of a known user. */
	static Reply exceptionLog(Request q, Store s) throws Exception {
		s.user(q.user());
		s.add("exceptionLogs", new JSONObject().put("UserName", q.user()).put("ExceptionLog", q.get("ExceptionLog"))
				.put("AddTime", LocalDateTime.now().toString()));
		return Reply.ok();
	}

	static Reply shareLink(Request q, Store s) throws Exception {
		JSONObject share = s.tables.getJSONObject("share");
		return Reply.ok().put("Description", share.getString("Description")).put("ShareLink", share.getString("ShareLink"));
	}

	/**
	 * Sharing a result of a catalog gives its gift paper once: an order of the paper for the user.
	 * IsShare NO when the catalog has no gift or the user has it already.
	 */
	static Reply sharePaper(Request q, Store s) throws Exception {
		s.user(q.user());
		JSONObject gift = s.row("shareGifts", "catalogid", q.get("ID"));
		if (gift == null || HomeCommands.order(s, q.user(), gift.getString("paperid")) != null) {
			return Reply.ok().put("IsShare", "NO");
		}
		ProtocolCommands.grant(s, q.user(), gift.getString("paperid"));
		return Reply.ok().put("IsShare", "YES").put("PaperName", s.row("papers", "id", gift.getString("paperid")).getString("name"));
	}

	static boolean bought(Store s, String user, String courseId) throws Exception {
		JSONObject course = s.row("courses", "ID", courseId);
		return course != null && HomeCommands.order(s, user, course.getString("productid")) != null;
	}

	static boolean seen(Store s, String user, String pointId) throws Exception {
		for (JSONObject row : s.rows("pointsSeen", "UserName", user)) {
			if (row.getString("pointid").equals(pointId)) {
				return true;
			}
		}
		return false;
	}

	/** The points of the user's exam type; IsPrivate 1 where the user may read it. */
	static Reply points(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject p : s.rows("examPoints", "examtype", s.user(q.user()).optString("ExamType"))) {
			boolean open = "Y".equals(p.optString("free")) || bought(s, q.user(), p.getString("courseid"));
			data.put(Store.copy(p, "ID", "NAME", "CHAPTER").put("IsPrivate", open ? "1" : "0")
					.put("Seen", seen(s, q.user(), p.getString("ID")) ? "Y" : "N"));
		}
		return data.length() == 0 ? Reply.ok(new JSONObject()).put("Message", "暂无考点") : Reply.ok(data);
	}

	/** A point's text for a user who may read it; the point is then seen. */
	static Reply pointDetail(Request q, Store s) throws Exception {
		s.user(q.user());
		JSONObject p = s.row("examPoints", "ID", q.get("pointID"));
		if (p == null) {
			throw new Reply.Fail("考点不存在");
		}
		if (!"Y".equals(p.optString("free")) && !bought(s, q.user(), p.getString("courseid"))) {
			throw new Reply.Fail("您没有查看该考点的权限");
		}
		if (!seen(s, q.user(), p.getString("ID"))) {
			s.add("pointsSeen", new JSONObject().put("UserName", q.user()).put("pointid", p.getString("ID")));
		}
		return Reply.ok(new JSONArray().put(Store.copy(p, "name", "year", "content").put("name", p.get("NAME"))));
	}

	/**
	 * Checks that the course is bought or free: a plan of it (of its paper, when one is given) has
	 * IsFree Y. FAIL is the app's buy dialog.
	 */
	static void checkCourse(Request q, Store s, String courseId, String paperId) throws Exception {
		s.user(q.user());
		boolean free = s.rows("plans", "CONTENTID", courseId).stream().anyMatch(p -> "Y".equals(p.optString("IsFree"))
				&& (paperId == null || paperId.equals(p.optString("PAPERID")) || paperId.equals(p.optString("FREEPAPERID"))));
		if (!free && !bought(s, q.user(), courseId)) {
			throw new Reply.Fail("您还没有购买该课程");
		}
	}

	/** The points of a course. */
	static Reply coursePoints(Request q, Store s) throws Exception {
		checkCourse(q, s, q.get("courseid"), null);
		JSONArray data = new JSONArray();
		for (JSONObject p : s.rows("examPoints", "courseid", q.get("courseid"))) {
			data.put(Store.copy(p, "ID", "NAME").put("Seen", seen(s, q.user(), p.getString("ID")) ? "Y" : "N"));
		}
		return Reply.ok(data);
	}

	/** The right to play a course's videos of a plan. */
	static Reply coursePermission(Request q, Store s) throws Exception {
		checkCourse(q, s, q.get("coursewareID"), null);
		return Reply.ok();
	}

	/** The plans of the user's exam type, each with IsReview Y once a point of its course is seen. */
	static JSONArray plans(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject plan : s.rows("plans", "examtype", s.user(q.user()).optString("ExamType"))) {
			boolean reviewed = false;
			for (JSONObject p : s.rows("examPoints", "courseid", plan.getString("CONTENTID"))) {
				reviewed |= seen(s, q.user(), p.getString("ID"));
			}
			data.put(Store.copy(plan).put("IsReview", reviewed ? "Y" : "N"));
		}
		return data;
	}

	static Reply todayPlan(Request q, Store s) throws Exception {
		JSONArray data = plans(q, s);
		return data.length() == 0 ? Reply.ok(new JSONObject()).put("Message", "今日暂无学习任务") : Reply.ok(data);
	}

	/** The same plans in the study-plan page's form (js/planList.html). */
	static Reply reviewPlan(Request q, Store s) throws Exception {
		JSONArray plans = new JSONArray();
		JSONArray data = plans(q, s);
		for (int i = 0; i < data.length(); i++) {
			JSONObject t = data.getJSONObject(i);
			String open = "Y".equals(t.getString("IsFree")) || bought(s, q.user(), t.getString("CONTENTID")) ? "Y" : "N";
			plans.put(new JSONObject().put("CourseID", t.get("CONTENTID")).put("Name", t.get("CONTENT"))
					.put("Type", "0".equals(t.getString("CONTENTTYPE")) ? "0" : "1").put("PaperID", t.get("PAPERID"))
					.put("FreePaperID", t.get("FREEPAPERID")).put("PaperType", t.get("CONTENTTYPE"))
					.put("IsFree", t.get("IsFree")).put("PermissionOne", open).put("PermissionTwo", open));
		}
		return plans.length() == 0 ? Reply.ok(new JSONObject()).put("Message", "暂无学习计划")
				: Reply.ok(new JSONObject().put("Plans", plans));
	}

	/** The questions of a plan's paper (PaperID, or FreePaperID when empty) with the paper's fields. */
	static Reply planPaper(Request q, Store s) throws Exception {
		String id = q.get("PaperID").isEmpty() ? q.get("FreePaperID") : q.get("PaperID");
		checkCourse(q, s, q.get("CourseID"), id);
		JSONObject paper = s.row("papers", "id", id);
		if (paper == null) {
			return Reply.ok("");
		}
		return Reply.ok(new JSONArray(PaperCommands.questions(s, paper))).put("CatalogID", paper.get("catalogid")).put("Name", paper.get("name"))
				.put("Time", paper.get("time")).put("TotalScore", paper.get("totalscore"))
				.put("AnswerShowTime", "").put("ScoreShowTime", "");
	}

	/** A page of 10 articles of a type and catalog, newest first. */
	static Reply articles(Request q, Store s) throws Exception {
		List<JSONObject> rows = s.rows("articles", "type", q.get("Type"));
		rows.removeIf(a -> !q.get("CatalogID").isEmpty() && !a.optString("catalogid").equals(q.get("CatalogID")));
		rows.sort((a, b) -> b.optString("addtime").compareTo(a.optString("addtime")));
		JSONArray page = Store.page(rows, q.getInt("PageIndex", 0), 10);
		for (int i = 0; i < page.length(); i++) {
			page.put(i, Store.copy(page.getJSONObject(i), "id", "title", "content", "logopath"));
		}
		return Reply.ok(page).put("Message", page.length() == 0 ? "没有数据" : "");
	}

	static Reply article(Request q, Store s) throws Exception {
		JSONObject a = s.row("articles", "id", q.get("ID"));
		if (a == null) {
			throw new Reply.Fail("没有数据");
		}
		return Reply.ok(Store.copy(a, "title", "content", "addtime"));
	}
}
