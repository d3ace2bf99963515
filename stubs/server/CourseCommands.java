package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.drugexam.app.ConfigPrefs;

/**
 * Part of the server stand-in (README "Server stand-in"): classes, courses, chapters, coursewares,
 * progress, notes and free audition. A class (classes: ID, Name, productid, ...) is bought through
 * an order of its product; its courses are the courses of that product, each with chapters
 * (courseChapters: catalogid, courseid, name, orderflag, studylength) and coursewares (ID, courseid,
 * catalogid, name, length in minutes, coursetype "0" free, paperid, downloadflag). Progress
 * uploads go to schedules, notes to notes, free plays count in the courseware's clickcount. The
 * files are served on GET: courseware (the handout page), coursewareVideo (the placeholder video
 * courseware.mp4) and coursewarePackage (video.zip as the app unpacks it: Video.mp4 with its
 * first 1024 bytes zeroed, Video.dat holding them encrypted with the app's CryptoHelper and
 * ConfigPrefs.buildKey(), and Jy.html).
 */
final class CourseCommands {
	static final String VIDEO = "stubs/server/courseware.mp4";
	/** Added time of the seeded courses and chapters, for the incremental sync. */
	static final String SEED_TIME = "2025-01-01 00:00:00";

	static void register(Map<String, Command> table) {
		table.put("YKClassList", CourseCommands::classList);
		table.put("classSchedule", (q, s) -> Reply.ok(new JSONArray().put(schedule(s, q.user(), myClass(s, q)))));
		table.put("courseList", CourseCommands::courseList);
		table.put("ZCCatalogUpdate", CourseCommands::catalogOrder);
		table.put("ZCCatalogAndZECourse", CourseCommands::courseAndCatalogSync);
		table.put("YKCourseChapterList", CourseCommands::chapters);
		table.put("YKCoursewareList.tmp", CourseCommands::coursewareList);
		table.put("YKCoursewareList", CourseCommands::classCoursewares);
		table.put("YKAllCoursewareList", CourseCommands::classCoursewares);
		table.put("uploadCoursewareSchedule", CourseCommands::uploadSchedule);
		table.put("YKMyNote", (q, s) -> Reply.ok(note(s, q, "KID") == null ? new JSONArray()
				: new JSONArray().put(new JSONObject().put("note", note(s, q, "KID").get("note")))));
		table.put("YKGetMemberNote", (q, s) -> Reply.ok(new JSONObject().put("note",
				note(s, q, "RelaID") == null ? "" : note(s, q, "RelaID").get("note"))));
		table.put("YKAddNote", (q, s) -> saveNote(q, s, "KID"));
		table.put("YKSaveMemberNote", (q, s) -> saveNote(q, s, "RelaID"));
		table.put("YKFreePlayCourse", CourseCommands::freeCourses);
		table.put("freeAuditionListCommand.v2", CourseCommands::freeCoursewares);
		table.put("incrementFree", CourseCommands::incrementFree);
		table.put("courseware", (q, s) -> Reply.file(handout(courseware(s, q.fields.get("KID")))));
		table.put("coursewareVideo", (q, s) -> Reply.file(Files.readAllBytes(Paths.get(VIDEO))));
		table.put("coursewarePackage", (q, s) -> Reply.file(coursewarePackage(courseware(s, q.fields.get("KID")))));
	}

	/**
	 * The classes whose product the user bought, with the study figures of classSchedule; the course
	 * time in whole minutes, as CoachClassAdapter reads it (Integer.parseInt) for its ratio.
	 */
	static Reply classList(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject cls : s.rows("classes")) {
			JSONObject order = HomeCommands.order(s, s.user(q.user()).getString("UserName"), cls.optString("productid"));
			if (order != null) {
				JSONObject plan = schedule(s, q.user(), cls);
				boolean unsigned = s.rows("protocols", "UserName", q.user()).stream().anyMatch(
						p -> "N".equals(p.optString("issigned")) && p.optString("coachclassname").equals(cls.optString("Name")));
				data.put(Store.copy(cls, "ID", "Name", "Type", "CatalogID").put("ProductID", cls.get("ID"))
						.put("UseDate", order.get("UseDate")).put("UseTimes", order.get("UseTimes")).put("ProductType", "FDB")
						.put("addtime", SEED_TIME).put("IsNeedSignProtocol", unsigned ? "Y" : "N")
						.put("endtime", plan.get("endtime")).put("plandays", plan.get("plandays"))
						.put("finishdays", plan.get("finishdays")).put("TotalCoursehour", plan.get("minutes"))
						.put("FinishCourse", plan.get("finishminutes")));
			}
		}
		return Reply.ok(data);
	}

	/** The class FID of the request, which the user must have bought. */
	static JSONObject myClass(Store s, Request q) throws JSONException {
		JSONObject cls = s.row("classes", "ID", q.get("FID"));
		if (cls == null || HomeCommands.order(s, s.user(q.user()).getString("UserName"), cls.optString("productid")) == null) {
			throw new Reply.Fail("您尚未购买该辅导班");
		}
		return cls;
	}

	/**
	 * Study plan of a class: bought at registration, ends with the order; hours (and whole minutes)
	 * from the coursewares and progress; the tests done (finishtest) and left (lasttest) of the
	 * class's papers, from the user's answers.
	 */
	static JSONObject schedule(Store s, String user, JSONObject cls) throws Exception {
		LocalDate bought = LocalDate.parse(s.user(user).getString("AddTime"));
		String end = HomeCommands.order(s, user, cls.getString("productid")).getString("UseDate");
		double minutes = 0, studied = 0;
		for (JSONObject ware : coursewares(s, cls)) {
			minutes += ware.optDouble("length", 0);
			studied += ware.optDouble("length", 0) * progress(s, user, ware.getString("ID"));
		}
		long planDays = ChronoUnit.DAYS.between(bought, LocalDate.parse(end.substring(0, 10)));
		List<JSONObject> papers = s.rows("papers", "catalogid", cls.optString("CatalogID"));
		int tested = 0;
		for (JSONObject paper : papers) {
			tested += PaperCommands.answers(s, user, paper.getString("id")).isEmpty() ? 0 : 1;
		}
		return new JSONObject().put("fid", cls.get("ID")).put("buytime", bought + " 08:00:00").put("endtime", end)
				.put("length", hours(minutes)).put("cpapercount", String.valueOf(papers.size()))
				.put("plandays", String.valueOf(planDays))
				.put("finishdays", String.valueOf(ChronoUnit.DAYS.between(bought, LocalDate.now()) + 1))
				.put("finishcourse", hours(studied)).put("finishtest", String.valueOf(tested))
				.put("courseschedule", hours(minutes / Math.max(planDays, 1))).put("lasttest", String.valueOf(papers.size() - tested))
				.put("minutes", String.valueOf(Math.round(minutes))).put("finishminutes", String.valueOf(Math.round(studied)));
	}

	static String hours(double minutes) {
		return String.format("%.1f", minutes / 60);
	}

	/** Finished part (0 to 1) of a courseware, from the user's uploads. */
	static double progress(Store s, String user, String kid) throws JSONException {
		for (JSONObject row : s.rows("schedules", "UserName", user)) {
			if (row.optString("KID").equals(kid)) {
				return row.optDouble("FinishPercent", 0);
			}
		}
		return 0;
	}

	static List<JSONObject> coursewares(Store s, JSONObject cls) throws JSONException {
		List<JSONObject> wares = new ArrayList<>();
		for (JSONObject course : s.rows("courses", "productid", cls.optString("productid"))) {
			wares.addAll(s.rows("coursewares", "courseid", course.getString("ID")));
		}
		return wares;
	}

	static Reply courseList(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject ware : coursewares(s, myClass(s, q))) {
			data.put(new JSONObject().put("fid", q.get("FID")).put("kid", ware.get("ID"))
					.put("catalogid", num(ware.getString("catalogid"))).put("courseid", num(ware.getString("courseid"))));
		}
		return Reply.ok(data);
	}

	/** Order of the chapters of a class's courses, under the key ZCCatalogUpdate. */
	static Reply catalogOrder(Request q, Store s) throws Exception {
		JSONObject cls = s.row("classes", "ID", q.get("FID"));
		if (cls == null) {
			throw new Reply.Fail("辅导班不存在");
		}
		JSONArray order = new JSONArray();
		for (JSONObject course : s.rows("courses", "productid", cls.optString("productid"))) {
			for (JSONObject chapter : s.rows("courseChapters", "courseid", course.getString("ID"))) {
				order.put(Store.copy(chapter, "name", "orderflag"));
			}
		}
		return Reply.ok().put("ZCCatalogUpdate", order);
	}

	/** Courses and chapters added after the app's newest ones, under the keys ZECourse and ZCCatalog. */
	static Reply courseAndCatalogSync(Request q, Store s) throws Exception {
		JSONArray courses = new JSONArray(), catalogs = new JSONArray();
		if (q.get("ZECourseAddTime").compareTo(SEED_TIME) < 0) {
			for (JSONObject course : s.rows("courses")) {
				courses.put(new JSONObject().put("id", num(course.getString("ID"))).put("name", course.get("Name"))
						.put("catalogid", course.get("examtype")).put("orderflag", course.get("ID"))
						.put("adduser", "admin").put("addtime", SEED_TIME));
			}
		}
		if (q.get("ZCCatalogAddTime").compareTo(SEED_TIME) < 0) {
			for (JSONObject chapter : s.rows("courseChapters")) {
				catalogs.put(new JSONObject().put("id", num(chapter.getString("catalogid")))
						.put("parentid", num(chapter.getString("courseid")))
						.put("name", chapter.get("name")).put("innercode", chapter.get("catalogid")).put("treelevel", "2")
						.put("isleaf", "Y").put("orderflag", chapter.get("orderflag")).put("adduser", "admin")
						.put("addtime", SEED_TIME));
			}
		}
		return Reply.ok().put("ZECourse", courses).put("ZCCatalog", catalogs);
	}

	/** The course of the request (courseID), which the user must have bought. */
	static JSONObject myCourse(Store s, Request q, String courseId) throws JSONException {
		JSONObject course = s.row("courses", "ID", courseId);
		if (course == null || HomeCommands.order(s, s.user(q.user()).getString("UserName"), course.optString("productid")) == null) {
			throw new Reply.Fail("您尚未购买该课程");
		}
		return course;
	}

	static Reply chapters(Request q, Store s) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject chapter : s.rows("courseChapters", "courseid", myCourse(s, q, q.get("courseID")).getString("ID"))) {
			rows.add(Store.copy(chapter).put("ID", chapter.get("catalogid")));
		}
		return Reply.ok(Store.page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 10)));
	}

	/** The class whose product holds the course: its ID is the fid of the course's progress. */
	static String fid(Store s, JSONObject course) throws JSONException {
		JSONObject cls = s.row("classes", "productid", course.optString("productid"));
		return cls == null ? course.getString("ID") : cls.getString("ID");
	}

	/** A courseware row as the lists read it; its play and download addresses point back at this server. */
	static JSONObject ware(Request q, Store s, JSONObject ware) throws JSONException {
		String kid = ware.getString("ID");
		JSONObject row = Store.copy(ware).put("id", kid).put("kid", kid)
				.put("fid", fid(s, s.row("courses", "ID", ware.getString("courseid"))))
				.put("playurl", "http://" + q.host + "/coursewareVideo?KID=" + kid)
				.put("downurl", "http://" + q.host + "/coursewarePackage?KID=" + kid)
				.put("percent", Math.round(progress(s, q.user(), kid) * 100) + "%").put("play", "1")
				.put("videoattachment", "0").put("titlelength", "0");
		JSONObject note = note(s, q.user(), kid);
		return row.put("noteflag", note == null ? "N" : "Y").put("note", note == null ? "" : "Y");
	}

	/**
	 * The list screen (courseID, catalogID): the chapter's coursewares, a page. The player
	 * (coursewareID, type): PlayURL of the courseware and, by type, its course's exam points ("0";
	 * isreview "1" once the user has seen the point),
	 * nothing for the handout ("1", HTML empty: the app shows its own) or the chapter's coursewares
	 * ("2").
	 */
	static Reply coursewareList(Request q, Store s) throws Exception {
		if (q.get("coursewareID").isEmpty()) {
			myCourse(s, q, q.get("courseID"));
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject ware : s.rows("coursewares", "catalogid", q.get("catalogID"))) {
				rows.add(ware(q, s, ware));
			}
			return Reply.ok(Store.page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 10)));
		}
		JSONObject ware = courseware(s, q.get("coursewareID"));
		if (!"0".equals(ware.optString("coursetype"))) {
			myCourse(s, q, ware.getString("courseid"));
		}
		JSONArray data = new JSONArray();
		if ("0".equals(q.get("type"))) {
			for (JSONObject point : s.rows("examPoints", "courseid", ware.getString("courseid"))) {
				data.put(new JSONObject().put("id", point.get("ID")).put("name", point.get("NAME"))
						.put("isreview", SettingCommands.seen(s, q.user(), point.getString("ID")) ? "1" : "0"));
			}
		} else if ("2".equals(q.get("type"))) {
			for (JSONObject other : s.rows("coursewares", "catalogid", ware.getString("catalogid"))) {
				data.put(Store.copy(ware(q, s, other), "id", "name", "playurl", "catalogid", "videoname"));
			}
		}
		return Reply.ok(data).put("PlayURL", ware(q, s, ware).get("playurl")).put("HTML", "");
	}

	/** Coursewares of a class (FID), or of one chapter of it (CourseID, CatalogID), for the v1 screens. */
	static Reply classCoursewares(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject ware : coursewares(s, myClass(s, q))) {
			String catalog = num(ware.getString("catalogid"));
			if (q.get("CatalogID").isEmpty() || catalog.equals(q.get("CatalogID"))) {
				data.put(ware(q, s, ware).put("courseid", num(ware.getString("courseid"))).put("catalogid", catalog)
						.put("studystatus", progress(s, q.user(), ware.getString("ID")) > 0 ? "正在学习" : "未学习"));
			}
		}
		return Reply.ok(data);
	}

	/**
	 * The number of a course or chapter id ("C1" is 1): the v1 screens (the class's course tree, its
	 * courseware page) keep these ids as int; so do the commands that only they read.
	 */
	static String num(String id) {
		return id.replaceAll("\\D", "");
	}

	static JSONObject courseware(Store s, String kid) throws JSONException {
		JSONObject ware = s.row("coursewares", "ID", String.valueOf(kid));
		if (ware == null) {
			throw new Reply.Fail("课件不存在");
		}
		return ware;
	}

	/** Rows {KID, Position (s), IP, modifytime, FinishPercent (0 to 1)}: the latest per user and courseware. */
	static Reply uploadSchedule(Request q, Store s) throws Exception {
		String user = s.user(q.user()).getString("UserName");
		JSONArray rows = q.json.optJSONArray("Data");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			// the app names the row's keys as its database columns, in any case: read as Request.get does
			Request values = new Request(Map.of("json", rows.getJSONObject(i).toString()), Map.of(), q.host);
			String kid = values.get("KID");
			courseware(s, kid);
			JSONObject saved = null;
			for (JSONObject old : s.rows("schedules", "UserName", user)) {
				saved = old.optString("KID").equals(kid) ? old : saved;
			}
			if (saved == null) {
				saved = new JSONObject().put("UserName", user);
				s.add("schedules", saved);
			}
			for (String key : new String[] { "KID", "Position", "IP", "modifytime", "FinishPercent" }) {
				saved.put(key, values.get(key));
			}
			saved.put("FID", q.get("FID"));
		}
		return Reply.ok();
	}

	static JSONObject note(Store s, Request q, String key) throws JSONException {
		return note(s, s.user(q.user()).getString("UserName"), q.get(key));
	}

	static JSONObject note(Store s, String user, String kid) throws JSONException {
		for (JSONObject note : s.rows("notes", "UserName", user)) {
			if (note.optString("RelaID").equals(kid)) {
				return note;
			}
		}
		return null;
	}

	static Reply saveNote(Request q, Store s, String key) throws Exception {
		courseware(s, q.get(key));
		if (q.get("Note").trim().isEmpty()) {
			throw new Reply.Fail("笔记内容不能为空");
		}
		JSONObject note = note(s, q, key);
		if (note == null) {
			note = new JSONObject().put("UserName", s.user(q.user()).getString("UserName")).put("RelaID", q.get(key))
					.put("RelaType", "courseware");
			s.add("notes", note);
		}
		note.put("note", q.get("Note"));
		return Reply.ok().put("Message", "笔记保存成功");
	}

	/**
	 * Courses with free coursewares whose exam type lies under the catalog InnerCode (the tabs); an
	 * exam type's code is its catalog's innercode and its place in the catalog's examtypes, as the
	 * shop's YKOneLevelCatalog gives it.
	 */
	static Reply freeCourses(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject catalog : s.rows("catalogs")) {
			JSONArray types = catalog.getJSONArray("examtypes");
			for (int i = 0; i < types.length(); i++) {
				if ((catalog.getString("innercode") + String.format("%04d", i + 1)).startsWith(q.get("InnerCode"))) {
					for (JSONObject course : s.rows("courses", "examtype", types.getString(i))) {
						if (s.rows("coursewares", "courseid", course.getString("ID")).stream()
								.anyMatch(w -> "0".equals(w.optString("coursetype")))) {
							data.put(new JSONObject().put("key", course.get("ID")).put("value", course.get("Name")));
						}
					}
				}
			}
		}
		return Reply.ok(data);
	}

	static Reply freeCoursewares(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject ware : s.rows("coursewares", "courseid", q.get("CourseID"))) {
			if ("0".equals(ware.optString("coursetype"))) {
				data.put(Store.copy(ware(q, s, ware), "id", "name", "speaker", "playurl", "length")
						.put("clickcount", String.valueOf(ware.optInt("clickcount"))));
			}
		}
		return Reply.ok(data);
	}

	static Reply incrementFree(Request q, Store s) throws Exception {
		JSONObject ware = courseware(s, q.get("Cid"));
		ware.put("clickcount", ware.optInt("clickcount") + 1);
		return Reply.ok();
	}

	static byte[] handout(JSONObject ware) throws JSONException {
		return ("<html><body><h3>" + ware.getString("name") + "</h3><p>讲师：" + ware.optString("speaker")
				+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** video.zip: the video with its header hidden in Video.dat, and the handout. */
	static byte[] coursewarePackage(JSONObject ware) throws Exception {
		if ("N".equals(ware.optString("downloadflag"))) {
			throw new Reply.Fail("该课件不提供下载");
		}
		byte[] video = Files.readAllBytes(Paths.get(VIDEO));
		byte[] key = ConfigPrefs.buildKey().getBytes();
		byte[] hidden = video.clone();
		Arrays.fill(hidden, 0, 1024, (byte) 0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			entry(zip, "Video.mp4", hidden);
			entry(zip, "Video.dat", CryptoHelper.desEncrypt(key, Arrays.copyOf(video, 1024)));
			entry(zip, "Jy.html", handout(ware));
		}
		return out.toByteArray();
	}

	static void entry(ZipOutputStream zip, String name, byte[] content) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content);
		zip.closeEntry();
	}
}
