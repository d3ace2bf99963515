package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): practice and wrong questions. Chapters
 * (kmid, km, examtype) hold units (dyid, dy, kmid), which hold the rows of practiceQuestions (id,
 * unitid, type, title, options joined by _FENVOZA_, answer, explaininfo, mark). A practice save
 * scores each answer against the store and keeps the user's latest answers in practiceAnswers
 * (UserName, questionid, answer, right Y/N). A question answered wrong, in practice or in an exam
 * (PaperCommands.wrong), is a row of wrongQuestions (UserName, questionid, wrongcounts, addtime; from
 * practice also the latest wrong answer and pname, the unit it was answered in).
 */
final class PracticeCommands {
	static void register(Map<String, Command> table) {
		table.put("YKChapterExamList", PracticeCommands::chapters);
		table.put("YKRandomExam", PracticeCommands::questions);
		table.put("YKRandomAnswerSave", PracticeCommands::saveAnswers);
		table.put("YKRandomAnswer", PracticeCommands::answers);
		table.put("YKMyErrorQuestionList", PracticeCommands::wrongQuestions);
		table.put("YKMyErrorQuestionList.v2", PracticeCommands::wrongQuestions);
		table.put("YKMyErrorQuestionView", PracticeCommands::wrongQuestion);
		table.put("YKErrorPaperList", PracticeCommands::wrongPapers);
	}

	/** id "" gives the chapters of the user's exam type (kmid, km, count), a chapter's id its units (dyid, dy, count). */
	static Reply chapters(Request q, Store s) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		if (q.get("id").isEmpty()) {
			for (JSONObject chapter : s.rows("chapters", "examtype", s.user(q.user()).optString("ExamType"))) {
				int count = 0;
				for (JSONObject unit : s.rows("units", "kmid", chapter.getString("kmid"))) {
					count += s.rows("practiceQuestions", "unitid", unit.getString("dyid")).size();
				}
				rows.add(Store.copy(chapter, "kmid", "km").put("count", String.valueOf(count)));
			}
		} else {
			s.user(q.user());
			for (JSONObject unit : s.rows("units", "kmid", q.get("id"))) {
				rows.add(Store.copy(unit, "dyid", "dy").put("count",
						String.valueOf(s.rows("practiceQuestions", "unitid", unit.getString("dyid")).size())));
			}
		}
		return Reply.ok(Store.page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 10)));
	}

	/** A page of a unit's questions, or with id "" of all questions of the user's exam type in an order of the user's own; COUNT is the total. */
	static Reply questions(Request q, Store s) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		if (q.get("id").isEmpty()) {
			String examType = s.user(q.user()).optString("ExamType");
			for (JSONObject question : s.rows("practiceQuestions")) {
				if (examType.equals(chapterOf(s, question).optString("examtype"))) {
					rows.add(question);
				}
			}
			Collections.shuffle(rows, new Random(q.user().hashCode()));
		} else {
			s.user(q.user());
			rows = s.rows("practiceQuestions", "unitid", q.get("id"));
		}
		int pageIndex = q.getInt("pageindex", 0), pageSize = q.getInt("pagesize", 10);
		JSONArray page = Store.page(rows, pageIndex, pageSize);
		JSONArray data = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			data.put(questionRow(page.getJSONObject(i), pageIndex * pageSize + i));
		}
		return Reply.ok(data).put("COUNT", String.valueOf(rows.size()));
	}

	/** Scores the answers (data: a JSON array text of questionid, answer); they become the user's latest practice, the wrong ones go to wrongQuestions. */
	static Reply saveAnswers(Request q, Store s) throws Exception {
		s.user(q.user());
		JSONArray answers = new JSONArray(q.get("data"));
		JSONArray kept = new JSONArray();
		for (JSONObject row : s.rows("practiceAnswers")) {
			if (!row.getString("UserName").equals(q.user())) {
				kept.put(row);
			}
		}
		s.tables.put("practiceAnswers", kept);
		int right = 0;
		for (int i = 0; i < answers.length(); i++) {
			JSONObject answer = answers.getJSONObject(i);
			JSONObject question = find(s, answer.getString("questionid"));
			if (question == null) {
				throw new Reply.Fail("试题不存在");
			}
			boolean ok = sameLetters(answer.optString("answer"), question.getString("answer"));
			right += ok ? 1 : 0;
			s.add("practiceAnswers", new JSONObject().put("UserName", q.user()).put("questionid", question.getString("id"))
					.put("answer", answer.optString("answer")).put("right", ok ? "Y" : "N"));
			if (!ok) {
				PaperCommands.wrong(s, q.user(), question.getString("id"));
				wrongRow(s, q.user(), question.getString("id")).put("answer", answer.optString("answer"))
						.put("pname", unitOf(s, question).optString("dy"));
			}
		}
		return Reply.ok().put("RightCount", String.valueOf(right)).put("WrongCount", String.valueOf(answers.length() - right));
	}

	/** The user's latest practice: counts of right and wrong, and a page of the questions answered right (answerFlag Y) or wrong, with useranswer. */
	static Reply answers(Request q, Store s) throws Exception {
		s.user(q.user());
		List<JSONObject> rows = new ArrayList<>();
		int right = 0;
		List<JSONObject> answers = s.rows("practiceAnswers", "UserName", q.user());
		for (JSONObject answer : answers) {
			right += "Y".equals(answer.getString("right")) ? 1 : 0;
			if (answer.getString("right").equals("Y".equals(q.get("answerFlag")) ? "Y" : "N")) {
				rows.add(questionRow(find(s, answer.getString("questionid")), rows.size())
						.put("useranswer", answer.getString("answer")));
			}
		}
		return Reply.ok(Store.page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 10)))
				.put("RightCount", String.valueOf(right)).put("WrongCount", String.valueOf(answers.size() - right));
	}

	/** The user's wrong questions, latest first, each with its count of wrong answers; pages of 10 unless HavePage is "false". */
	static Reply wrongQuestions(Request q, Store s) throws Exception {
		s.user(q.user());
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : s.rows("wrongQuestions", "UserName", q.user())) {
			JSONObject question = find(s, row.getString("questionid"));
			rows.add(0, new JSONObject().put("id", row.getString("questionid")).put("questionid", row.getString("questionid"))
					.put("title", question == null ? "" : question.optString("title")).put("addtime", row.get("addtime"))
					.put("name", source(s, row, question)).put("wrongcounts", row.getString("wrongcounts")));
		}
		rows.sort((a, b) -> b.optString("addtime").compareTo(a.optString("addtime")));
		return Reply.ok("false".equals(q.get("HavePage")) ? new JSONArray(rows)
				: Store.page(rows, q.getInt("PageIndex", 0), 10));
	}

	/** One wrong question (ID: its question id): where it stands, its answer and explanation, and the user's latest wrong answer (Data: pname, answer, addtime). */
	static Reply wrongQuestion(Request q, Store s) throws Exception {
		s.user(q.user());
		JSONObject row = wrongRow(s, q.user(), q.get("ID"));
		JSONObject question = find(s, q.get("ID"));
		if (row == null || question == null) {
			throw new Reply.Fail("错题不存在");
		}
		JSONObject chapter = chapterOf(s, question);
		JSONObject type = s.row("examTypes", "key", chapter.optString("examtype"));
		return Reply.ok(new JSONArray().put(new JSONObject().put("pname", source(s, row, question))
				.put("answer", row.optString("answer")).put("addtime", row.get("addtime"))))
				.put("QID", question.getString("id")).put("Xk", chapter.optString("km"))
				.put("Kslx", type == null ? "" : type.getString("value")).put("Dy", unitOf(s, question).optString("dy"))
				.put("PTitle", "").put("Title", question.getString("title"))
				.put("Options", question.getString("options").replace("_FENVOZA_", "<br>"))
				.put("ExplainInfo", question.optString("explaininfo")).put("Answer", question.getString("answer"))
				.put("WrongCounts", row.getString("wrongcounts"));
	}

	static JSONObject wrongRow(Store s, String user, String questionId) throws JSONException {
		for (JSONObject row : s.rows("wrongQuestions", "questionid", questionId)) {
			if (user.equals(row.getString("UserName"))) {
				return row;
			}
		}
		return null;
	}

	/** Where the question was answered wrong: the unit of practice, or the question's paper. */
	static String source(Store s, JSONObject row, JSONObject question) throws JSONException {
		JSONObject paper = question == null ? null : s.row("papers", "id", question.optString("paperid"));
		return row.optString("pname", paper == null ? "" : paper.optString("name"));
	}

	/** The user's papers made from wrong questions (papers of type 5 whose UserName is the user), as rows of the paper lists. */
	static Reply wrongPapers(Request q, Store s) throws Exception {
		s.user(q.user());
		JSONArray data = new JSONArray();
		for (JSONObject paper : s.rows("papers", "type", "5")) {
			if (paper.optString("UserName").equals(q.user())) {
				data.put(PaperCommands.listRow(s, q.user(), paper));
			}
		}
		return Reply.ok(data);
	}

	/** A question of practice or of a paper, by id, or null. */
	static JSONObject find(Store s, String id) throws JSONException {
		JSONObject question = s.row("practiceQuestions", "id", id);
		return question != null ? question : s.row("questions", "id", id);
	}

	static JSONObject unitOf(Store s, JSONObject question) throws JSONException {
		JSONObject unit = s.row("units", "dyid", question.optString("unitid"));
		return unit == null ? new JSONObject() : unit;
	}

	static JSONObject chapterOf(Store s, JSONObject question) throws JSONException {
		JSONObject chapter = s.row("chapters", "kmid", unitOf(s, question).optString("kmid"));
		return chapter == null ? new JSONObject() : chapter;
	}

	/** The question as the app stores it (ZEQuestion): top level, answerable, of practice (usetype 0). */
	static JSONObject questionRow(JSONObject question, int order) throws JSONException {
		return Store.copy(question, "id", "type", "title", "options", "answer", "explaininfo", "mark")
				.put("parentid", "0").put("catalogid", question.optString("unitid")).put("status", "1")
				.put("difficulty", "1").put("groupflag", "N").put("usetype", "0").put("uselevel", "")
				.put("orderflag", String.valueOf(order)).put("ptitle", "");
	}

	static boolean sameLetters(String a, String b) {
		char[] x = a.trim().toUpperCase().toCharArray();
		char[] y = b.trim().toUpperCase().toCharArray();
		Arrays.sort(x);
		Arrays.sort(y);
		return Arrays.equals(x, y);
	}
}
