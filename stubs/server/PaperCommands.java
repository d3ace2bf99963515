package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): papers and exams. Papers (id, name,
 * catalogid, examtype, type, time, totalscore, usetype, usetimes, ...) belong to a user through a
 * bought product (productid, see orders), as free papers of the user's exam type (type 17), or as
 * papers the user made (UserName; their question ids in questions). A paper's other questions are the
 * rows of questions with its paperid. Submitted answers are scored here and kept in answers; the
 * questions answered wrong go to wrongQuestions (PracticeCommands). Subjects and units are the chapters
 * and units of practice; questions lie in a unit (unitid).
 */
final class PaperCommands {
	static void register(Map<String, Command> table) {
		Predicate<JSONObject> bought = p -> !Arrays.asList("0", "5", "17", "18").contains(p.optString("type"));
		table.put("YKPaperList.v2", (q, s) -> papers(q, s, bought));
		table.put("YKPaperList", (q, s) -> papers(q, s, bought));
		table.put("YKOrgPaperList", (q, s) -> papers(q, s, p -> "0".equals(p.optString("type"))));
		table.put("YKFreePaper", (q, s) -> papers(q, s, p -> "17".equals(p.optString("type"))));
		table.put("downloadPaper", PaperCommands::downloadPaper);
		table.put("VerifyPaperUseDate", PaperCommands::verifyUseDate);
		table.put("VerifyPaperIsUsed", PaperCommands::verifyIsUsed);
		table.put("uploadAnswer", PaperCommands::uploadAnswer);
		table.put("uploadJZKSAnswer", PaperCommands::uploadAnswer);
		table.put("YKMemberPaperType", PaperCommands::selfTestCatalog);
		table.put("YKMemberCreatPaper", PaperCommands::createSelfTest);
		table.put("YKMemberPaperList", (q, s) -> papers(q, s, p -> "18".equals(p.optString("type"))));
		table.put("YKGetExamType", PaperCommands::wrongCatalog);
		table.put("myErrorQuestionCreatPaper", PaperCommands::createWrongPaper);
	}

	static boolean owns(Store s, JSONObject user, JSONObject paper) throws Exception {
		String name = user.getString("UserName");
		return name.equals(paper.optString("UserName"))
				|| HomeCommands.order(s, name, paper.optString("productid", "-")) != null
				|| "17".equals(paper.optString("type")) && paper.optString("examtype").equals(user.optString("ExamType"));
	}

	static JSONObject ownedPaper(Store s, String user, String id) throws Exception {
		JSONObject paper = s.row("papers", "id", id);
		if (paper == null || !owns(s, s.user(user), paper)) {
			throw new Reply.Fail("您没有该试卷的权限");
		}
		return paper;
	}

	/** A page of the user's papers that the filter keeps, as the rows of the paper lists. */
	static Reply papers(Request q, Store s, Predicate<JSONObject> filter) throws Exception {
		JSONObject user = s.user(q.user());
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject paper : s.rows("papers")) {
			if (owns(s, user, paper) && filter.test(paper)) {
				rows.add(listRow(s, user.getString("UserName"), paper));
			}
		}
		return Reply.ok(Store.page(rows, q.getInt("PageIndex", 0), q.getInt("PageSize", 10)));
	}

	static JSONObject listRow(Store s, String user, JSONObject paper) throws Exception {
		JSONObject order = HomeCommands.order(s, user, paper.optString("productid", "-"));
		List<JSONObject> answers = answers(s, user, paper.getString("id"));
		String date = order == null ? "" : order.optString("UseDate");
		return Store.copy(paper, "id", "catalogid", "name", "time", "totalscore", "AnswerShowTime", "ScoreShowTime",
				"usetimes", "type", "usetype").put("AddUser", "admin").put("AddTime", paper.optString("AddTime"))
				.put("orderflag", paper.getString("id")).put("validitydate", date).put("UseTimes", paper.optString("usetimes"))
				.put("Type", paper.optString("type")).put("usecount", paper.optString("usetimes"))
				.put("answeredtimes", String.valueOf(answers.size()))
				.put("mark", answers.isEmpty() ? "" : answers.get(answers.size() - 1).getString("mark"))
				.put("orgbegintime", paper.optString("orgbegintime")).put("orgendtime", paper.optString("orgendtime"));
	}

	static List<JSONObject> answers(Store s, String user, String paperId) throws Exception {
		List<JSONObject> rows = s.rows("answers", "paperid", paperId);
		rows.removeIf(row -> !user.equals(row.optString("UserName")));
		return rows;
	}

	/** The paper's question rows, in order: those named by its questions, else those with its paperid. */
	static List<JSONObject> questions(Store s, JSONObject paper) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		if (paper.has("questions")) {
			for (String id : paper.getString("questions").split(",")) {
				rows.add(PracticeCommands.find(s, id));
			}
		} else {
			rows = s.rows("questions", "paperid", paper.getString("id"));
		}
		List<JSONObject> copies = new ArrayList<>();
		for (JSONObject row : rows) {
			JSONObject copy = Store.copy(row);
			copy.remove("paperid");
			copies.add(copy.put("parentid", row.optString("parentid", "0")).put("groupflag", row.optString("groupflag", "N"))
					.put("catalogid", row.optString("unitid"))
					.put("orderflag", String.valueOf(copies.size() + 1)));
		}
		return copies;
	}

	/** The paper with its questions: the reply of downloadPaper, and the text of its paper package. */
	static JSONObject paperFile(Store s, JSONObject paper) throws Exception {
		return new JSONObject().put("Data", new JSONArray(questions(s, paper))).put("CatalogID", paper.getString("catalogid"))
				.put("Name", paper.getString("name")).put("Time", paper.getString("time"))
				.put("TotalScore", paper.getString("totalscore")).put("AnswerShowTime", paper.optString("AnswerShowTime"))
				.put("ScoreShowTime", paper.optString("ScoreShowTime")).put("IsLookBack", paper.optString("IsLookBack", "Y"));
	}

	/**
	 * A POST (UserName, PaperID) answers the paper's questions and fields; the GET of
	 * AppConstants.DOWNLOAD_PAPER_URL (username, pid) answers the paper package: a zip holding
	 * [pid].txt, that JSON.
	 */
	static Reply downloadPaper(Request q, Store s) throws Exception {
		String pid = q.fields.get("pid");
		if (pid != null) {
			JSONObject file = paperFile(s, ownedPaper(s, String.valueOf(q.fields.get("username")), pid));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				zip.putNextEntry(new ZipEntry(pid + ".txt"));
				zip.write(file.toString().getBytes(UTF_8));
			}
			return Reply.file(bytes.toByteArray());
		}
		JSONObject file = paperFile(s, ownedPaper(s, q.user(), q.get("PaperID")));
		Reply reply = Reply.ok();
		for (Iterator<String> keys = file.keys(); keys.hasNext();) {
			String key = keys.next();
			reply.put(key, file.get(key));
		}
		return reply;
	}

	/** OK once the paper's answers may be shown (AnswerShowTime, yyyy-MM-dd, reached or empty). */
	static Reply verifyUseDate(Request q, Store s) throws Exception {
		String date = ownedPaper(s, q.user(), q.get("PaperID")).optString("AnswerShowTime");
		if (!date.isEmpty() && LocalDate.now().isBefore(LocalDate.parse(date))) {
			throw new Reply.Fail("当前时间不允许查看答案");
		}
		return Reply.ok();
	}

	/** OK while the user has attempts left (usetimes; 0 for no limit). */
	static Reply verifyIsUsed(Request q, Store s) throws Exception {
		attemptLeft(s, q.user(), ownedPaper(s, q.user(), q.get("PaperID")));
		return Reply.ok();
	}

	static void attemptLeft(Store s, String user, JSONObject paper) throws Exception {
		int times = Integer.parseInt(paper.optString("usetimes", "0"));
		if (times > 0 && answers(s, user, paper.getString("id")).size() >= times) {
			throw new Reply.Fail("您已经完成本次考试！");
		}
	}

	/**
	 * Scores a submitted paper (ZEAnswer: its paperid and times; Data: the answers): each answer equal
	 * to the question's scores its mark, within the paper's total. An attempt past usetimes is refused.
	 */
	static Reply uploadAnswer(Request q, Store s) throws Exception {
		JSONObject head = q.json.getJSONArray("ZEAnswer").getJSONObject(0);
		JSONObject paper = ownedPaper(s, q.user(), head.getString("paperid"));
		attemptLeft(s, q.user(), paper);
		Map<String, String> given = new HashMap<>();
		JSONArray rows = q.json.getJSONArray("Data");
		for (int i = 0; i < rows.length(); i++) {
			given.put(rows.getJSONObject(i).getString("questionid"), rows.getJSONObject(i).optString("answer"));
		}
		double mark = 0;
		for (JSONObject question : questions(s, paper)) {
			String answer = given.getOrDefault(question.getString("id"), "");
			if (answer.equals(question.getString("answer"))) {
				mark += Double.parseDouble(question.optString("mark", "0"));
			} else if (!answer.isEmpty()) {
				wrong(s, q.user(), question.getString("id"));
				PracticeCommands.wrongRow(s, q.user(), question.getString("id")).put("answer", answer)
						.put("pname", paper.getString("name"));
			}
		}
		mark = Math.min(mark, Double.parseDouble(paper.getString("totalscore")));
		String score = String.valueOf(Math.round(mark));
		s.add("answers", new JSONObject().put("UserName", q.user()).put("paperid", paper.getString("id"))
				.put("mark", score).put("begintime", head.optString("begintime")).put("endtime", head.optString("endtime")));
		return Reply.ok().put("Mark", score);
	}

	/** Counts a wrong answer of the user to the question (wrongQuestions, PracticeCommands). */
	static void wrong(Store s, String user, String questionId) throws Exception {
		JSONObject row = PracticeCommands.wrongRow(s, user, questionId);
		if (row == null) {
			s.add("wrongQuestions", new JSONObject().put("UserName", user).put("questionid", questionId)
					.put("wrongcounts", "1").put("addtime", LocalDate.now().toString()));
		} else {
			row.put("wrongcounts", String.valueOf(row.getInt("wrongcounts") + 1)).put("addtime", LocalDate.now().toString());
		}
	}

	/** Values joined by "," (the app joins some with ", "). */
	static List<String> split(String text) {
		List<String> values = new ArrayList<>();
		for (String value : text.split(",")) {
			if (!value.trim().isEmpty()) {
				values.add(value.trim());
			}
		}
		return values;
	}

	/** Whether the question (its unitid) lies in one of the scopes: units, chapters (subjects) or exam types. */
	static boolean within(Store s, JSONObject question, List<String> scopes) throws Exception {
		JSONObject unit = PracticeCommands.unitOf(s, question);
		JSONObject chapter = PracticeCommands.chapterOf(s, question);
		return scopes.contains(question.optString("unitid")) || scopes.contains(unit.optString("kmid", "-"))
				|| scopes.contains(chapter.optString("examtype", "-"));
	}

	/** The questions (of practice and of papers) that lie in one of the scopes. */
	static List<JSONObject> within(Store s, List<JSONObject> questions, List<String> scopes) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject question : questions) {
			if (within(s, question, scopes)) {
				rows.add(question);
			}
		}
		return rows;
	}

	static List<JSONObject> allQuestions(Store s) throws Exception {
		List<JSONObject> rows = s.rows("practiceQuestions");
		rows.addAll(s.rows("questions"));
		return rows;
	}

	/**
	 * The self-test catalogue: CatalogID "" gives the subjects (chapters) of the user's exam type, else
	 * the units of the subjects named, as the rows of the chapter tree (status, Prop1 has children,
	 * Prop2 expanded); count is the number of questions in each.
	 */
	static Reply selfTestCatalog(Request q, Store s) throws Exception {
		JSONArray rows = new JSONArray();
		if (q.get("CatalogID").isEmpty()) {
			for (JSONObject chapter : s.rows("chapters", "examtype", s.user(q.user()).optString("ExamType"))) {
				rows.put(new JSONObject().put("id", chapter.getString("kmid")).put("name", chapter.getString("km"))
						.put("count", String.valueOf(within(s, allQuestions(s), List.of(chapter.getString("kmid"))).size())));
			}
			return Reply.ok(rows);
		}
		for (JSONObject unit : s.rows("units")) {
			if (split(q.get("CatalogID")).contains(unit.getString("kmid"))) {
				rows.put(new JSONObject().put("id", unit.getString("dyid")).put("name", unit.getString("dy"))
						.put("parentid", unit.getString("kmid")).put("treelevel", "4").put("status", "false")
						.put("Prop1", "false").put("Prop2", "0")
						.put("count", String.valueOf(within(s, allQuestions(s), List.of(unit.getString("dyid"))).size())));
			}
		}
		return Reply.ok(rows);
	}

	/** A paper of the user's own (self-test 18, wrong questions 5) of at most Counts of the questions. */
	static Reply newPaper(Request q, Store s, String type, List<JSONObject> pool, String time) throws Exception {
		int counts = q.getInt("Counts", 0);
		if (pool.isEmpty() || counts <= 0) {
			throw new Reply.Fail("没有可以组卷的试题");
		}
		if (q.get("Name").trim().isEmpty()) {
			throw new Reply.Fail("试卷名称不能为空");
		}
		List<String> ids = new ArrayList<>();
		double score = 0;
		for (JSONObject question : pool.subList(0, Math.min(counts, pool.size()))) {
			ids.add(question.getString("id"));
			score += Double.parseDouble(question.optString("mark", "0"));
		}
		int id = 1000;
		for (JSONObject paper : s.rows("papers")) {
			id = Math.max(id, paper.optInt("id", 0));
		}
		String examType = s.user(q.user()).optString("ExamType");
		s.add("papers", new JSONObject().put("id", String.valueOf(id + 1)).put("name", q.get("Name").trim())
				.put("catalogid", examType).put("examtype", examType).put("type", type).put("UserName", q.user())
				.put("usetype", "1").put("usetimes", "0").put("time", time).put("totalscore", String.valueOf(Math.round(score)))
				.put("IsLookBack", "Y").put("AddTime", LocalDate.now().toString()).put("questions", String.join(",", ids)));
		return Reply.ok();
	}

	/** Self-test paper: Counts questions of the units IDS (else of the subjects CID), ExamSeconds minutes. */
	static Reply createSelfTest(Request q, Store s) throws Exception {
		List<String> scopes = split(q.get("IDS").isEmpty() ? q.get("CID") : q.get("IDS"));
		String time = String.valueOf(Math.max(1, q.getInt("ExamSeconds", 0)));
		return newPaper(q, s, "18", scopes.isEmpty() ? List.of() : within(s, allQuestions(s), scopes), time);
	}

	/** The questions the user answered wrong (wrongQuestions). */
	static List<JSONObject> wrongQuestions(Store s, String user) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject wrong : s.rows("wrongQuestions", "UserName", user)) {
			JSONObject question = PracticeCommands.find(s, wrong.getString("questionid"));
			if (question != null) {
				rows.add(question);
			}
		}
		return rows;
	}

	/**
	 * The levels of the user's wrong questions (key, value, count): without ISExamType the exam type,
	 * "xk" the subjects (chapters) of the exam type CID, "dy" the units of the subject CID.
	 */
	static Reply wrongCatalog(Request q, Store s) throws Exception {
		JSONObject user = s.user(q.user());
		Map<String, String> levels = new LinkedHashMap<>();
		if (q.get("ISExamType").isEmpty()) {
			JSONObject type = s.row("examTypes", "key", user.optString("ExamType"));
			if (type != null) {
				levels.put(type.getString("key"), type.getString("value"));
			}
		} else if ("xk".equals(q.get("ISExamType"))) {
			for (JSONObject chapter : s.rows("chapters", "examtype", q.get("CID"))) {
				levels.put(chapter.getString("kmid"), chapter.getString("km"));
			}
		} else {
			for (JSONObject unit : s.rows("units", "kmid", q.get("CID"))) {
				levels.put(unit.getString("dyid"), unit.getString("dy"));
			}
		}
		List<JSONObject> wrong = wrongQuestions(s, q.user());
		JSONArray rows = new JSONArray();
		for (Map.Entry<String, String> level : levels.entrySet()) {
			int count = within(s, wrong, List.of(level.getKey())).size();
			if (count > 0) {
				rows.put(new JSONObject().put("key", level.getKey()).put("value", level.getValue())
						.put("count", String.valueOf(count)));
			}
		}
		return Reply.ok(rows);
	}

	/** Wrong-question paper: Counts of the user's wrong questions of the units IDS, else the subject CID, else the exam type Kslx. */
	static Reply createWrongPaper(Request q, Store s) throws Exception {
		String scope = !q.get("IDS").isEmpty() ? q.get("IDS") : !q.get("CID").isEmpty() ? q.get("CID")
				: !q.get("Kslx").isEmpty() ? q.get("Kslx") : s.user(q.user()).optString("ExamType");
		return newPaper(q, s, "5", within(s, wrongQuestions(s, q.user()), split(scope)), "60");
	}
}
