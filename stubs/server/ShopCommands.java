package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the server stand-in (README "Server stand-in"): the shop, orders and payment. Catalogs
 * (id, name, innercode, examtypes) group the exam types; products (id, name, sellprice, type 1 class,
 * 2 paper package, 3 question package, examtype, address Y when delivered by post) are sold through
 * payments (OrderID, OrderNo, UserName, productid, Amount, Deduction, Status N until paid), and a paid
 * payment becomes a row of orders. A gift-card user's AutoCardMoney pays part of the price. Payment
 * itself is outside: PayCallBack takes the result that the app reports (Alipay 9000, WeChat 0).
 */
final class ShopCommands {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register(Map<String, Command> table) {
		table.put("YKOneLevelCatalog", ShopCommands::catalogs);
		table.put("YKCoachTypeNew", ShopCommands::classes);
		table.put("YKGoodsFDBDetail", ShopCommands::detail);
		table.put("YKBuyNewPackage", (q, s) -> packages(q, s, "2"));
		table.put("YKBuyNewQuestion", (q, s) -> packages(q, s, "3"));
		table.put("YKClickBuy", ShopCommands::orderInfo);
		table.put("YKSubmitOrder", ShopCommands::submitOrder);
		table.put("YKWeChatPay", ShopCommands::weChatPay);
		table.put("PayCallBack", ShopCommands::payCallBack);
		table.put("YKMyOrder", ShopCommands::myOrders);
	}

	/** Each catalog with its exam types as children, the children as JSON text under list. */
	static Reply catalogs(Request q, Store s) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject catalog : s.rows("catalogs")) {
			JSONArray children = new JSONArray();
			JSONArray types = catalog.getJSONArray("examtypes");
			for (int i = 0; i < types.length(); i++) {
				JSONObject type = AccountCommands.examType(s, types.getString(i));
				children.put(new JSONObject().put("id", type.get("key")).put("name", type.get("value"))
						.put("innercode", catalog.getString("innercode") + String.format("%04d", i + 1)));
			}
			data.put(Store.copy(catalog, "id", "name", "innercode").put("list", children.toString()));
		}
		return Reply.ok(data);
	}

	/** The exam types of a catalog id, or the exam type itself. */
	static List<String> examTypes(Store s, String catalogId) throws JSONException {
		List<String> types = new ArrayList<>();
		JSONObject catalog = s.row("catalogs", "id", catalogId);
		if (catalog == null) {
			types.add(catalogId);
		} else {
			for (int i = 0; i < catalog.getJSONArray("examtypes").length(); i++) {
				types.add(catalog.getJSONArray("examtypes").getString(i));
			}
		}
		return types;
	}

	/** The classes (type 1 products) of a catalog or exam type. */
	static Reply classes(Request q, Store s) throws Exception {
		List<String> types = examTypes(s, q.get("CatalogID"));
		JSONArray data = new JSONArray();
		for (JSONObject product : s.rows("products", "type", "1")) {
			if (types.contains(product.getString("examtype"))) {
				data.put(Store.copy(product, "id", "name", "sellprice").put("thecrowd", product.optString("thecrowd"))
						.put("totallength", String.valueOf(seconds(s, product.getString("id"), null))));
			}
		}
		return Reply.ok(data);
	}

	/** Length in seconds of the coursewares (length in minutes) of a product's courses (of one course when given). */
	static long seconds(Store s, String productId, String courseId) throws JSONException {
		long total = 0;
		for (JSONObject course : s.rows("courses", "productid", productId)) {
			if (courseId == null || courseId.equals(course.getString("ID"))) {
				for (JSONObject ware : s.rows("coursewares", "courseid", course.getString("ID"))) {
					total += Math.round(ware.optDouble("length", 0) * 60);
				}
			}
		}
		return total;
	}

	static JSONObject product(Store s, String id) throws JSONException {
		JSONObject product = s.row("products", "id", id);
		if (product == null) {
			throw new Reply.Fail("商品不存在");
		}
		return product;
	}

	/** A class: Data1 its row with its papers, Data2 its courses, KHXTCount the questions of its exam type. */
	static Reply detail(Request q, Store s) throws Exception {
		JSONObject product = product(s, q.get("ID"));
		List<String> paperIds = new ArrayList<>();
		int questions = 0;
		for (JSONObject paper : s.rows("papers", "catalogid", product.getString("examtype"))) {
			questions += s.rows("questions", "paperid", paper.getString("id")).size();
			if (!"17".equals(paper.optString("type"))) {
				paperIds.add(paper.getString("id"));
			}
		}
		JSONObject row = Store.copy(product, "name", "sellprice").put("thecrowd", product.optString("thecrowd"))
				.put("totallength", String.valueOf(seconds(s, product.getString("id"), null)))
				.put("goodsservice", product.optString("goodsservice")).put("paperids", String.join(",", paperIds));
		JSONArray courses = new JSONArray();
		for (JSONObject course : s.rows("courses", "productid", product.getString("id"))) {
			courses.put(new JSONObject().put("name", course.get("Name")).put("coursewarelength",
					hours(seconds(s, product.getString("id"), course.getString("ID")))));
		}
		return Reply.ok().put("Data1", new JSONArray().put(row)).put("Data2", courses)
				.put("KHXTCount", String.valueOf(questions));
	}

	static String hours(long seconds) {
		return new BigDecimal(seconds).divide(new BigDecimal(3600), 1, RoundingMode.HALF_UP).toPlainString();
	}

	/** Paper (2) or question (3) packages of the user's exam type, a page. */
	static Reply packages(Request q, Store s, String type) throws Exception {
		JSONObject examType = AccountCommands.examType(s, s.user(q.user()).optString("ExamType"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject product : s.rows("products", "type", type)) {
			if (product.getString("examtype").equals(examType.getString("key"))) {
				List<JSONObject> papers = s.rows("papers", "catalogid", examType.getString("key"));
				int questions = 0;
				for (JSONObject paper : papers) {
					questions += s.rows("questions", "paperid", paper.getString("id")).size();
				}
				JSONObject row = new JSONObject().put("id", product.get("id")).put("name", product.get("name"))
						.put("price", product.get("sellprice")).put("count", String.valueOf(questions))
						.put("counts", String.valueOf(questions)).put("cname", examType.get("value"))
						.put("catalogid", examType.get("key")).put("km", examType.get("value"))
						.put("kslx", examType.get("key"));
				for (String key : new String[] { "treelevel", "innercode", "discription", "status", "begindate",
						"enddate", "validitydays", "validitydate", "memo", "adduser", "addtime", "modifyuser",
						"modifytime", "buyurl" }) {
					row.put(key, product.optString(key));
				}
				rows.add(row);
			}
		}
		return Reply.ok(Store.page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 10)));
	}

	static BigDecimal money(String value) {
		return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
	}

	static String text(BigDecimal value) {
		return value.stripTrailingZeros().toPlainString();
	}

	/** The product the user may buy: not one already bought. */
	static JSONObject buyable(Request q, Store s) throws Exception {
		s.user(q.user());
		JSONObject product = product(s, q.get("PID"));
		if (HomeCommands.order(s, q.user(), product.getString("id")) != null) {
			throw new Reply.Fail("您已购买该商品");
		}
		return product;
	}

	/** The price, the part a gift card pays, the rest to pay; the address last given when one is needed. */
	static Reply orderInfo(Request q, Store s) throws Exception {
		JSONObject product = buyable(q, s);
		JSONObject user = s.user(q.user());
		BigDecimal price = money(product.getString("sellprice"));
		BigDecimal deduction = price.min(money(user.optString("AutoCardMoney")));
		JSONObject data = new JSONObject().put("ProductName", product.get("name")).put("Price", text(price))
				.put("CardDeduction", text(deduction)).put("PayPrice", text(price.subtract(deduction)))
				.put("ShowMemberAddress", "Y".equals(product.optString("address")) ? "Y" : "N");
		JSONObject address = user.optJSONObject("address");
		if (address != null && "Y".equals(product.optString("address"))) {
			for (Iterator<String> keys = address.keys(); keys.hasNext();) {
				String key = keys.next();
				data.put(key, address.get(key));
			}
		}
		return Reply.ok(data);
	}

	/**
	 * Places the order. A product sent by post needs the address, which is kept for the next order.
	 * Nothing to pay completes it at once; otherwise it waits for PayCallBack, and Alipay gets the
	 * order text that it is paid with.
	 */
	static Reply submitOrder(Request q, Store s) throws Exception {
		JSONObject product = buyable(q, s);
		JSONObject user = s.user(q.user());
		if ("Y".equals(product.optString("address"))) {
			JSONObject address = new JSONObject();
			for (String key : new String[] { "Receiver", "Mobile", "Address", "Region", "ProvinceID", "CityID",
					"DistrictID" }) {
				if (q.get(key).isEmpty()) {
					throw new Reply.Fail("请填写完整的收货信息");
				}
				address.put(key, q.get(key));
			}
			user.put("address", address);
		}
		BigDecimal price = money(product.getString("sellprice"));
		BigDecimal deduction = price.min(money(user.optString("AutoCardMoney")));
		BigDecimal amount = price.subtract(deduction);
		if (amount.signum() > 0 && !"Alipay".equals(q.get("PayType")) && !"WeChat".equals(q.get("PayType"))) {
			throw new Reply.Fail("请选择支付方式");
		}
		int number = s.table("payments").length() + 1;
		JSONObject payment = new JSONObject().put("OrderID", "O" + number)
				.put("OrderNo", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + number)
				.put("UserName", q.user()).put("productid", product.get("id")).put("Amount", text(amount))
				.put("Deduction", text(deduction)).put("PayType", q.get("PayType")).put("Status", "N");
		s.add("payments", payment);
		if (amount.signum() == 0) {
			complete(s, payment);
		}
		return Reply.ok(Store.copy(payment, "OrderID", "OrderNo", "Amount")
				.put("Paid", payment.getString("Status"))
				.put("OrderInfo", "out_trade_no=\"" + payment.get("OrderNo") + "\"&subject=\"" + product.get("name")
						+ "\"&total_fee=\"" + payment.get("Amount") + "\""));
	}

	/** The paid payment becomes an order valid for a year; the gift card's part is used up. */
	static void complete(Store s, JSONObject payment) throws JSONException {
		payment.put("Status", "Y");
		LocalDateTime now = LocalDateTime.now();
		s.add("orders", new JSONObject().put("UserName", payment.get("UserName"))
				.put("productid", payment.get("productid")).put("UseDate", now.plusYears(1).format(TIME))
				.put("UseTimes", "100").put("addtime", now.format(TIME)).put("OrderNo", payment.get("OrderNo")));
		JSONObject user = s.user(payment.getString("UserName"));
		user.put("AutoCardMoney", text(money(user.optString("AutoCardMoney")).subtract(money(payment.getString("Deduction")))));
	}

	static JSONObject payment(Store s, String orderId, String orderNo) throws JSONException {
		JSONObject payment = s.row("payments", "OrderID", orderId);
		if (payment == null || !payment.getString("OrderNo").equals(orderNo)) {
			throw new Reply.Fail("订单不存在");
		}
		return payment;
	}

	/** WeChat's prepay order of a waiting payment (no key here, so it is unsigned). */
	static Reply weChatPay(Request q, Store s) throws Exception {
		JSONObject payment = payment(s, q.get("OrderID"), q.get("OrderNo"));
		return Reply.ok(new JSONObject().put("appid", "").put("partnerid", "").put("prepayid", "wx" + payment.get("OrderNo"))
				.put("noncestr", payment.get("OrderID")).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
				.put("package", "Sign=WXPay").put("sign", ""));
	}

	/** The payment result that the app reports: paid (Alipay 9000, WeChat 0) with the right amount completes the order. */
	static Reply payCallBack(Request q, Store s) throws Exception {
		JSONObject payment = payment(s, q.get("oid"), q.get("ono"));
		boolean paid = "Alipay".equals(q.get("platform")) ? "9000".equals(q.get("status")) : "0".equals(q.get("status"));
		if (!paid) {
			throw new Reply.Fail("订单未支付");
		}
		if (money(q.get("transAmt")).compareTo(money(payment.getString("Amount"))) != 0) {
			throw new Reply.Fail("支付金额与订单不符");
		}
		if ("N".equals(payment.getString("Status"))) {
			complete(s, payment);
		}
		return Reply.ok().put("Message", "支付成功");
	}

	/** The user's orders, newest first: product name and time of purchase. */
	static Reply myOrders(Request q, Store s) throws Exception {
		s.user(q.user());
		List<JSONObject> orders = s.rows("orders", "UserName", q.user());
		JSONArray data = new JSONArray();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject product = s.row("products", "id", orders.get(i).getString("productid"));
			data.put(new JSONObject().put("name", product == null ? "" : product.get("name"))
					.put("addtime", orders.get(i).optString("addtime")));
		}
		return Reply.ok(data);
	}
}
