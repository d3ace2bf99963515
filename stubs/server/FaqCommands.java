package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): the users' questions and reports. FAQ
 * questions (faqQuestions, picked by exam type, faqSubjects and faqUnits), book questions
 * (bookQuestions on books, whose numeric id the app reads as a number), book errata (bookCorrections) and suggestions (suggestions, typed by
 * suggestionTypes). Each asked row keeps UserName, title, content, addtime, the reply rcontent
 * ("" until answered) and its images (base64): those sent inline as ImgFiles, or as the multipart
 * file parts &lt;img01&gt;..&lt;img03&gt; whose tags stand in the text. collections holds who
 * collected which question (kind faq or book).
 */
final class FaqCommands {
	static final int PAGE_SIZE = 10;
	static final String[] TAGS = { "<img01>", "<img02>", "<img03>" };

	static void register(Map<String, Command> table) {
		table.put("YKFAQMyQuizExamType", FaqCommands::faqExamTypes);
		table.put("FAQMyQuizSubject", FaqCommands::faqSubjects);
		table.put("FAQMyQuizUnit", FaqCommands::faqUnits);
		table.put("FAQSubmit", FaqCommands::faqSubmit);
		table.put("YKFAQList", (q, s) -> faqList(q, s, "mine"));
		table.put("YKFAQOtherQuestion", (q, s) -> faqList(q, s, "other"));
		table.put("YKFAQMyCollection", (q, s) -> faqList(q, s, "collected"));
		table.put("FAQCollection", (q, s) -> collect(q, s, "faq", "faqQuestions", true));
		table.put("FAQCancelCollection", (q, s) -> collect(q, s, "faq", "faqQuestions", false));
		table.put("BookMyQuizExamType", (q, s) -> Reply.ok(AccountCommands.examTypes(s)));
		table.put("BookMyQuizBook", (q, s) -> books(s, s.rows("books", "examtype", q.get("ID"))));
		table.put("BookQuizSubmit", FaqCommands::bookSubmit);
		table.put("bookMyQuestion", (q, s) -> bookList(q, s, "mine"));
		table.put("BookOtherQuestion", (q, s) -> bookList(q, s, "other"));
		table.put("BookMyCollection", (q, s) -> bookList(q, s, "collected"));
		table.put("BookCollection", (q, s) -> collect(q, s, "book", "bookQuestions", true));
		table.put("BookCancelCollection", (q, s) -> collect(q, s, "book", "bookQuestions", false));
		table.put("BookCorrectBook", (q, s) -> books(s, s.rows("books")));
		table.put("BookCorrectSubmit", FaqCommands::correctionSubmit);
		table.put("BookCorrectList", FaqCommands::correctionList);
		table.put("BookCorrectDelete", FaqCommands::correctionDelete);
		table.put("YKMySuggestionExamType", FaqCommands::suggestionTypes);
		table.put("MySuggestionSubmit", FaqCommands::suggestionSubmit);
		table.put("YKMySuggestionList", FaqCommands::suggestionList);
		table.put("MySuggestionDelete", FaqCommands::suggestionDelete);
		table.put("upload", FaqCommands::picture);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static String required(String value, String message) {
		if (value.trim().isEmpty()) {
			throw new Reply.Fail(message);
		}
		return value;
	}

	static String decoded(Request q, String key) {
		return URLDecoder.decode(q.get(key), StandardCharsets.UTF_8);
	}

	/**
	 * A new row of the table for the request's user, with the next ID, the text and the images:
	 * ImgFiles (base64) or the file parts whose tag is in the text.
	 */
	static JSONObject asked(Request q, Store s, String table, String title, String content) throws JSONException {
		s.user(q.user());
		int id = 1;
		for (JSONObject row : s.rows(table)) {
			id = Math.max(id, row.getInt("ID") + 1);
		}
		JSONArray images = new JSONArray();
		JSONArray inline = q.json.optJSONArray("ImgFiles");
		for (int i = 0; inline != null && i < inline.length(); i++) {
			images.put(Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(
					inline.getJSONObject(i).getString("ImgFile"))));
		}
		for (String tag : TAGS) {
			if (content.contains(tag) && q.files.containsKey(tag)) {
				images.put(Base64.getEncoder().encodeToString(q.files.get(tag)));
			}
		}
		if (images.length() > TAGS.length) {
			throw new Reply.Fail("最多只能上传3张图片");
		}
		JSONObject row = new JSONObject().put("ID", id).put("UserName", q.user()).put("title", title)
				.put("content", content).put("addtime", now()).put("rcontent", "").put("images", images);
		s.add(table, row);
		return row;
	}

	/**
	 * The question as HTML: its text, with each image where its tag stands or after the text. The
	 * detail pages load it with no base URL, so an image's address is absolute (see picture).
	 */
	static String html(Request q, JSONObject row, String table) throws JSONException {
		String text = row.getString("content").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		JSONArray images = row.getJSONArray("images");
		for (int i = 0; i < images.length(); i++) {
			String img = "<img src=\"http://" + q.host + "/upload/" + table + "/" + row.getInt("ID") + "_" + (i + 1) + ".jpg\"/>";
			String tag = TAGS[i].replace("<", "&lt;").replace(">", "&gt;");
			text = text.contains(tag) ? text.replace(tag, img) : text + "<br>" + img;
		}
		return text;
	}

	/** The GET of upload/[kind]/[ID]_[n].jpg, as html writes it: the n-th image of the row, as kept. */
	static Reply picture(Request q, Store s) throws Exception {
		String[] path = q.fields.get("path").split("[/_.]"); // "", upload, kind, ID, n, jpg
		String table = Map.of("faq", "faqQuestions", "book", "bookQuestions", "corrigendum", "bookCorrections",
				"suggestion", "suggestions").get(path[2]);
		JSONObject row = table == null ? null : s.row(table, "ID", path[3]);
		String image = row == null ? "" : row.getJSONArray("images").optString(Integer.parseInt(path[4]) - 1);
		if (image.isEmpty()) {
			throw new Reply.Fail("图片不存在");
		}
		return Reply.file(Base64.getDecoder().decode(image));
	}

	static boolean collected(Store s, String kind, String user, int id) throws JSONException {
		for (JSONObject c : s.rows("collections", "UserName", user)) {
			if (c.getString("kind").equals(kind) && c.getInt("qid") == id) {
				return true;
			}
		}
		return false;
	}

	/** The user's own questions (mine), the others' (other) or the ones the user collected, newest first. */
	static List<JSONObject> questions(Request q, Store s, String table, String kind, String which) throws JSONException {
		String user = s.user(q.user()).getString("UserName");
		List<JSONObject> rows = s.rows(table);
		for (JSONObject row : s.rows(table)) {
			boolean mine = row.getString("UserName").equals(user);
			if ("mine".equals(which) ? !mine : "other".equals(which) ? mine : !collected(s, kind, user, row.getInt("ID"))) {
				rows.remove(row);
			}
		}
		rows.sort(Comparator.comparing((JSONObject row) -> row.optString("addtime")).reversed());
		return rows;
	}

	static List<JSONObject> paged(Request q, List<JSONObject> rows) {
		if (!"true".equals(q.get("HavePage"))) {
			return rows;
		}
		int from = Math.min(rows.size(), q.getInt("PageIndex", 0) * PAGE_SIZE);
		return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
	}

	static Reply collect(Request q, Store s, String kind, String table, boolean add) throws Exception {
		String user = s.user(q.user()).getString("UserName");
		int id = q.getInt("QID", -1);
		if (s.row(table, "ID", String.valueOf(id)) == null) {
			throw new Reply.Fail("问题不存在");
		}
		if (add && !collected(s, kind, user, id)) {
			s.add("collections", new JSONObject().put("UserName", user).put("kind", kind).put("qid", id));
		}
		if (!add) {
			JSONArray all = s.table("collections");
			for (int i = all.length() - 1; i >= 0; i--) {
				JSONObject c = all.getJSONObject(i);
				if (c.getString("UserName").equals(user) && c.getString("kind").equals(kind) && c.getInt("qid") == id) {
					all.remove(i);
				}
			}
		}
		return Reply.ok().put("Message", add ? "收藏成功" : "取消收藏成功");
	}

	static String replyText(JSONObject row) {
		return row.optString("rcontent").isEmpty() ? "暂无回复" : row.optString("rcontent");
	}

	static JSONObject faqExamType(Store s, String key) throws JSONException {
		JSONObject type = s.row("examTypes", "key", key);
		if (type == null) {
			throw new Reply.Fail("请选择考试类型");
		}
		return type;
	}

	static Reply faqExamTypes(Request q, Store s) throws Exception {
		s.user(q.user());
		JSONArray data = new JSONArray();
		for (JSONObject type : s.rows("examTypes")) {
			data.put(new JSONObject().put("id", type.getString("key")).put("name", type.getString("value")));
		}
		return Reply.ok(data);
	}

	static Reply faqSubjects(Request q, Store s) throws Exception {
		return Reply.ok(copies(s.rows("faqSubjects", "examtype", faqExamType(s, q.get("ExamTypeID")).getString("key")),
				"id", "name"));
	}

	static Reply faqUnits(Request q, Store s) throws Exception {
		return Reply.ok(copies(s.rows("faqUnits", "subjectid", q.get("SubjectID")), "id", "name"));
	}

	static JSONArray copies(List<JSONObject> rows, String... keys) throws JSONException {
		JSONArray data = new JSONArray();
		for (JSONObject row : rows) {
			data.put(Store.copy(row, keys));
		}
		return data;
	}

	static Reply faqSubmit(Request q, Store s) throws Exception {
		JSONObject unit = s.row("faqUnits", "id", q.get("UnitID"));
		JSONObject subject = s.row("faqSubjects", "id", q.get("SubjectID"));
		if (subject == null || !subject.getString("examtype").equals(faqExamType(s, q.get("ExamTypeID")).getString("key"))) {
			throw new Reply.Fail("请选择科目");
		}
		if (unit == null || !unit.getString("subjectid").equals(subject.getString("id"))) {
			throw new Reply.Fail("请选择单元");
		}
		asked(q, s, "faqQuestions", required(decoded(q, "Title"), "请输入提问标题"),
				required(decoded(q, "Description"), "请输入提问内容"))
				.put("examtype", subject.getString("examtype")).put("subjectid", subject.getString("id"))
				.put("unitid", unit.getString("id"));
		return Reply.ok().put("Message", "提问成功");
	}

	static Reply faqList(Request q, Store s, String which) throws Exception {
		List<JSONObject> rows = questions(q, s, "faqQuestions", "faq", which);
		JSONArray data = new JSONArray();
		for (JSONObject row : paged(q, rows)) {
			boolean replied = !row.getString("rcontent").isEmpty();
			data.put(new JSONObject().put("ID", row.getInt("ID")).put("id", row.getInt("ID"))
					.put("title", row.getString("title")).put("addtime", row.getString("addtime"))
					.put("userName", row.getString("UserName"))
					.put("etypename", faqExamType(s, row.getString("examtype")).getString("value"))
					.put("SubjectIDName", s.row("faqSubjects", "id", row.getString("subjectid")).getString("name"))
					.put("UnitIDName", s.row("faqUnits", "id", row.getString("unitid")).getString("name"))
					.put("rastustext", replied ? "【回复内容】" : "【回复状态】").put("rcontent", replyText(row))
					.put("content", replyText(row)).put("IContent", html(q, row, "faq"))
					.put("collection", collected(s, "faq", q.user(), row.getInt("ID")) ? "已收藏" : "收藏"));
		}
		return Reply.ok(data);
	}

	static JSONObject book(Store s, String id) throws JSONException {
		JSONObject book = s.row("books", "id", id);
		if (book == null) {
			throw new Reply.Fail("请选择图书");
		}
		return book;
	}

	static Reply books(Store s, List<JSONObject> rows) throws Exception {
		return Reply.ok(copies(rows, "id", "name"));
	}

	static Reply bookSubmit(Request q, Store s) throws Exception {
		JSONObject book = book(s, q.get("BookID"));
		if (!book.getString("examtype").equals(q.get("ExamTypeID"))) {
			throw new Reply.Fail("请选择考试类型");
		}
		String page = required(q.get("BookPage"), "请输入页码");
		asked(q, s, "bookQuestions", required(q.get("Title"), "请输入标题"), required(q.get("Description"), "请输入内容"))
				.put("bookid", book.getString("id")).put("bookpage", page);
		return Reply.ok().put("Message", "提问成功");
	}

	static Reply bookList(Request q, Store s, String which) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject row : questions(q, s, "bookQuestions", "book", which)) {
			JSONObject book = book(s, row.getString("bookid"));
			data.put(new JSONObject().put("ID", row.getInt("ID")).put("id", row.getInt("ID"))
					.put("title", row.getString("title")).put("addtime", row.getString("addtime"))
					.put("addUser", row.getString("UserName")).put("bookid", book.getInt("id"))
					.put("name", book.getString("name")).put("bookidName", book.getString("name"))
					.put("catalogidname", faqExamType(s, book.getString("examtype")).getString("value"))
					.put("bookpage", row.getString("bookpage")).put("BookPage", row.getString("bookpage"))
					.put("status", row.getString("rcontent").isEmpty() ? "未回复" : "已回复")
					.put("titlecomeback", "【回复内容】").put("Content", replyText(row)).put("rcontent", replyText(row))
					.put("IContent", html(q, row, "book"))
					.put("collection", collected(s, "book", q.user(), row.getInt("ID")) ? "已收藏" : "收藏"));
		}
		return Reply.ok(data);
	}

	static Reply correctionSubmit(Request q, Store s) throws Exception {
		JSONObject book = book(s, q.get("BookID"));
		String page = required(q.get("BookPage"), "请输入页码");
		asked(q, s, "bookCorrections", required(q.get("Title"), "请输入标题"), required(q.get("Description"), "请输入内容"))
				.put("bookid", book.getString("id")).put("bookpage", page);
		return Reply.ok().put("Message", "提交成功");
	}

	static Reply correctionList(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject row : questions(q, s, "bookCorrections", "", "mine")) {
			String reply = row.getString("rcontent");
			data.put(new JSONObject().put("ID", row.getInt("ID")).put("Title", row.getString("title"))
					.put("title", row.getString("title")).put("RContent", reply).put("rcontent", replyText(row))
					.put("RContentType", reply.isEmpty() ? "未回复" : "已回复").put("addtime", row.getString("addtime"))
					.put("name", book(s, row.getString("bookid")).getString("name")).put("addUser", row.getString("UserName"))
					.put("bookpage", row.getString("bookpage")).put("BookPage", row.getString("bookpage"))
					.put("IContent", html(q, row, "corrigendum")));
		}
		return Reply.ok(data);
	}

	static Reply correctionDelete(Request q, Store s) throws Exception {
		JSONArray all = s.table("bookCorrections");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("ID") == q.getInt("ID", -1)) {
				all.remove(i);
				return Reply.ok().put("Message", "删除成功");
			}
		}
		throw new Reply.Fail("勘误不存在");
	}

	/** Error types with their detail types (a JSON-array string, as the app parses it), and the exam types. */
	static Reply suggestionTypes(Request q, Store s) throws Exception {
		s.user(q.user());
		JSONArray types = new JSONArray();
		for (JSONObject type : s.rows("suggestionTypes")) {
			types.put(Store.copy(type, "key", "datawtypename").put("value", type.getJSONArray("value").toString()));
		}
		JSONArray examTypes = new JSONArray();
		for (JSONObject type : s.rows("examTypes")) {
			examTypes.put(new JSONObject().put("id", type.getString("key")).put("name", type.getString("value")));
		}
		return Reply.ok(types).put("DataExamType", examTypes);
	}

	static Reply suggestionSubmit(Request q, Store s) throws Exception {
		JSONObject type = s.row("suggestionTypes", "key", q.get("WType"));
		if (type == null) {
			throw new Reply.Fail("请选择错误类型");
		}
		String detail = "";
		JSONArray details = type.getJSONArray("value");
		for (int i = 0; i < details.length(); i++) {
			if (details.getJSONObject(i).getString("key").equals(q.get("DetailType"))) {
				detail = details.getJSONObject(i).getString("value");
			}
		}
		if (details.length() > 0 && detail.isEmpty()) {
			throw new Reply.Fail("请选择详细分类");
		}
		asked(q, s, "suggestions", decoded(q, "Title"), required(decoded(q, "Description"), "请输入内容"))
				.put("wtypename", type.getString("datawtypename")).put("detailedtypename", detail)
				.put("examtype", q.get("EType"));
		return Reply.ok().put("Message", "提交成功");
	}

	static Reply suggestionList(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject row : questions(q, s, "suggestions", "", "mine")) {
			data.put(Store.copy(row, "addtime", "wtypename", "detailedtypename").put("id", row.getInt("ID"))
					.put("rcontent", row.getString("rcontent").isEmpty() ? "等待回复" : row.getString("rcontent"))
					.put("icontent", html(q, row, "suggestion")));
		}
		return Reply.ok(data);
	}

	static Reply suggestionDelete(Request q, Store s) throws Exception {
		JSONArray all = s.table("suggestions");
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.getJSONObject(i);
			if (row.getInt("ID") == q.getInt("ID", -1) && row.getString("UserName").equals(q.user())) {
				all.remove(i);
				return Reply.ok().put("Message", "删除成功");
			}
		}
		throw new Reply.Fail("意见建议不存在");
	}
}
