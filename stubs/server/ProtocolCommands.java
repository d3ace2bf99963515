package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): protocols, gift cards and activation cards.
 * Protocols (protocolid, protocolname, coachclassname, UserName, issigned, starttime, content) are
 * signed with the student's details, which the row keeps. Gift cards (cardno, password, UserName,
 * addtime, bookid, bindbookinfo, canexchangecourse, canluckydraw, courseid, prize) are added to an
 * account with their password; a card user's own card has the user name as its number. A card binds
 * one book (books: id, name, examtype) and exchanges one course product (type 1) for an order of it.
 * Activation cards (cardno, password, productid, ActivationUserName, ActivationModifyTime) give
 * their product to the first user who activates them. An offline package may be imported by a user
 * who holds its courseware's product or owns its paper.
 */
final class ProtocolCommands {
	static void register(Map<String, Command> table) {
		table.put("YKProtocolList", ProtocolCommands::protocols);
		table.put("protocolList", ProtocolCommands::protocols);
		table.put("YKProtocolDetail", ProtocolCommands::protocolDetail);
		table.put("YKProtocolSign", ProtocolCommands::sign);
		table.put("MyCardList", ProtocolCommands::cards);
		table.put("AddCard", ProtocolCommands::addCard);
		table.put("LotteryPrize", ProtocolCommands::lottery);
		table.put("BindBookPage", ProtocolCommands::bindBookPage);
		table.put("BindBook", ProtocolCommands::bindBook);
		table.put("ChangeCoursePage", ProtocolCommands::changeCoursePage);
		table.put("ChangeCourse", ProtocolCommands::changeCourse);
		table.put("ActivationCardCoachClass", ProtocolCommands::activationCard);
		table.put("ActivationCardChange", ProtocolCommands::activate);
		table.put("paperCoursewareActivate", ProtocolCommands::packageActivate);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static Reply protocols(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject p : s.rows("protocols", "UserName", s.user(q.user()).getString("UserName"))) {
			data.put(Store.copy(p, "protocolid", "protocolname", "coachclassname", "issigned", "starttime"));
		}
		return Reply.ok(data);
	}

	static JSONObject protocol(Request q, Store s) throws JSONException {
		JSONObject p = s.row("protocols", "protocolid", q.get("ProtocolID"));
		if (p == null || !p.optString("UserName").equals(s.user(q.user()).getString("UserName"))) {
			throw new Reply.Fail("协议不存在");
		}
		return p;
	}

	static Reply protocolDetail(Request q, Store s) throws Exception {
		JSONObject p = Store.copy(protocol(q, s));
		p.remove("UserName");
		return Reply.ok(new JSONArray().put(p));
	}

	/** Stores the signing form in the protocol; a protocol is signed once, with every field given. */
	static Reply sign(Request q, Store s) throws Exception {
		JSONObject p = protocol(q, s);
		if ("Y".equals(p.optString("issigned"))) {
			throw new Reply.Fail("该协议已签订");
		}
		String[][] fields = { { "realname", "RealName" }, { "gender", "Gender" }, { "idcard", "IDCard" },
				{ "mobile", "Mobile" }, { "province", "Province" }, { "city", "City" }, { "district", "District" } };
		for (String[] field : fields) {
			if (q.get(field[1]).trim().isEmpty()) {
				throw new Reply.Fail("请填写完整的签订信息");
			}
		}
		for (String[] field : fields) {
			p.put(field[0], q.get(field[1]));
		}
		p.put("issigned", "Y").put("signtime", now());
		return Reply.ok().put("Message", "签订成功");
	}

	/** The user's cards, the user's own card first; isbindbook, isbookservice and ispush follow the bound book. */
	static Reply cards(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject card : s.rows("cards", "UserName", s.user(q.user()).getString("UserName"))) {
			String bound = card.optString("bookid").isEmpty() ? "N" : "Y";
			data.put(Store.copy(card, "cardno", "addtime", "bindbookinfo", "canexchangecourse", "canluckydraw")
					.put("isbindbook", bound).put("isbookservice", bound).put("ispush", bound));
		}
		return Reply.ok(data);
	}

	static Reply addCard(Request q, Store s) throws Exception {
		String user = s.user(q.user()).getString("UserName");
		JSONObject card = s.row("cards", "cardno", q.get("CardNo").trim());
		if (card == null || !card.optString("password").equals(q.get("Password"))) {
			throw new Reply.Fail("卡号或密码错误");
		}
		if (!card.optString("UserName").isEmpty()) {
			throw new Reply.Fail(user.equals(card.getString("UserName")) ? "此赠卡已添加" : "此赠卡已被其他账户使用");
		}
		card.put("UserName", user).put("addtime", now());
		return Reply.ok().put("Message", "添加成功");
	}

	/** The user's card by number. */
	static JSONObject card(Request q, Store s) throws JSONException {
		JSONObject card = s.row("cards", "cardno", q.get("CardNo"));
		if (card == null || !card.optString("UserName").equals(s.user(q.user()).getString("UserName"))) {
			throw new Reply.Fail("赠卡不存在");
		}
		return card;
	}

	/** One draw a card; the prizes are given out in turn. */
	static Reply lottery(Request q, Store s) throws Exception {
		JSONObject card = card(q, s);
		if ("N".equals(card.optString("canluckydraw")) || !card.optString("prize").isEmpty()) {
			throw new Reply.Fail("此赠卡的抽奖机会已用完");
		}
		JSONArray prizes = s.table("prizes");
		int drawn = 0;
		for (JSONObject c : s.rows("cards")) {
			drawn += c.optString("prize").isEmpty() ? 0 : 1;
		}
		String prize = prizes.getString(drawn % prizes.length());
		card.put("prize", prize).put("canluckydraw", "N");
		return Reply.ok().put("Message", "恭喜您抽中：" + prize);
	}

	/** Exam types that have books, each with its books as a JSON text. */
	static Reply bindBookPage(Request q, Store s) throws Exception {
		card(q, s);
		JSONArray data = new JSONArray();
		for (JSONObject type : s.rows("examTypes")) {
			JSONArray books = new JSONArray();
			for (JSONObject book : s.rows("books", "examtype", type.getString("key"))) {
				books.put(Store.copy(book, "id", "name"));
			}
			if (books.length() > 0) {
				data.put(new JSONObject().put("key", type.get("key")).put("examtypename", type.get("value"))
						.put("value", books.toString()));
			}
		}
		return Reply.ok(data);
	}

	static Reply bindBook(Request q, Store s) throws Exception {
		JSONObject card = card(q, s);
		JSONObject book = s.row("books", "id", q.get("BookID"));
		if (book == null) {
			throw new Reply.Fail("请选择图书");
		}
		if (!card.optString("bookid").isEmpty()) {
			throw new Reply.Fail("此赠卡已绑定图书");
		}
		card.put("bookid", book.get("id")).put("bindbookinfo", book.get("name"));
		return Reply.ok().put("Message", "绑定成功");
	}

	/** Seconds of the coursewares (length in minutes) of a product's courses. */
	static long length(Store s, String product) throws JSONException {
		long seconds = 0;
		for (JSONObject course : s.rows("courses", "productid", product)) {
			for (JSONObject ware : s.rows("coursewares", "courseid", course.getString("ID"))) {
				seconds += Math.round(ware.optDouble("length", 0) * 60);
			}
		}
		return seconds;
	}

	/** Course products of the exam type (all when none) whose name holds the keyword; isdisable Y when owned. */
	static Reply changeCoursePage(Request q, Store s) throws Exception {
		card(q, s);
		JSONArray data = new JSONArray();
		for (JSONObject product : s.rows("products", "type", "1")) {
			if ((q.get("ExamType").isEmpty() || q.get("ExamType").equals(product.optString("examtype")))
					&& product.optString("name").contains(q.get("Keyword").trim())) {
				boolean owned = HomeCommands.order(s, q.user(), product.getString("id")) != null;
				data.put(Store.copy(product, "id", "name").put("isdisable", owned ? "Y" : "N")
						.put("lengthname", String.format("总时长：%.1f小时", length(s, product.getString("id")) / 3600.0)));
			}
		}
		return Reply.ok(data).put("DataAllExamType", AccountCommands.examTypes(s));
	}

	static JSONObject grant(Store s, String user, String product) throws JSONException {
		JSONObject order = new JSONObject().put("UserName", user).put("productid", product)
				.put("UseDate", LocalDateTime.now().plusYears(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd 23:59:59")))
				.put("UseTimes", "100").put("addtime", now());
		s.add("orders", order);
		return order;
	}

	/** One course a card: an order of the product for the user. */
	static Reply changeCourse(Request q, Store s) throws Exception {
		JSONObject card = card(q, s);
		JSONObject product = s.row("products", "id", q.get("CourseID"));
		if (product == null || !"1".equals(product.optString("type"))) {
			throw new Reply.Fail("请选择要兑换的课程");
		}
		if ("N".equals(card.optString("canexchangecourse")) || !card.optString("courseid").isEmpty()) {
			throw new Reply.Fail("此赠卡已兑换过课程");
		}
		if (HomeCommands.order(s, q.user(), product.getString("id")) != null) {
			throw new Reply.Fail("您已兑换过此课程");
		}
		grant(s, q.user(), product.getString("id"));
		card.put("courseid", product.get("id")).put("canexchangecourse", "N");
		return Reply.ok().put("Message", "兑换成功");
	}

	static JSONObject activationCardRow(Request q, Store s) throws JSONException {
		JSONObject card = s.row("activationCards", "cardno", q.get("CardNo"));
		if (card == null) {
			throw new Reply.Fail("激活卡不存在");
		}
		return card;
	}

	/** The card's state and its course product: name, length in seconds, price and the courses it holds. */
	static Reply activationCard(Request q, Store s) throws Exception {
		s.user(q.user());
		JSONObject card = activationCardRow(q, s);
		JSONObject product = s.row("products", "id", card.getString("productid"));
		StringBuilder courses = new StringBuilder("包含课程：");
		for (JSONObject course : s.rows("courses", "productid", product.getString("id"))) {
			courses.append(course.getString("Name")).append("；");
		}
		boolean active = !card.optString("ActivationUserName").isEmpty();
		return Reply.ok(new JSONArray().put(Store.copy(product, "name", "sellprice")
				.put("length", String.valueOf(length(s, product.getString("id")))).put("description", courses)))
				.put("CardStatus", active ? "1" : "0").put("ActivationUserName", card.optString("ActivationUserName"))
				.put("ActivationModifyTime", card.optString("ActivationModifyTime"));
	}

	static Reply activate(Request q, Store s) throws Exception {
		String user = s.user(q.user()).getString("UserName");
		JSONObject card = activationCardRow(q, s);
		if (!card.optString("password").equals(q.get("Password"))) {
			throw new Reply.Fail("激活卡密码错误");
		}
		if (!card.optString("ActivationUserName").isEmpty()) {
			throw new Reply.Fail("此激活卡已被激活");
		}
		grant(s, user, card.getString("productid"));
		card.put("ActivationUserName", user).put("ActivationModifyTime", String.valueOf(System.currentTimeMillis()));
		return Reply.ok().put("Message", "激活成功");
	}

	/** PID is a courseware, OK while the user holds an order of its course's product, or a paper the user owns. */
	static Reply packageActivate(Request q, Store s) throws Exception {
		JSONObject user = s.user(q.user());
		JSONObject ware = s.row("coursewares", "ID", q.get("PID"));
		JSONObject paper = s.row("papers", "id", q.get("PID"));
		if (ware != null ? HomeCommands.order(s, q.user(), s.row("courses", "ID", ware.getString("courseid"))
				.getString("productid")) == null : paper == null || !PaperCommands.owns(s, user, paper)) {
			throw new Reply.Fail("没有激活权限");
		}
		return Reply.ok();
	}
}
