/*
 * Stand-in for the maker's SOAP API server (apiserver_1city.php), which can't be had: the takeaway
 * and supermarket methods that TakeAwayRequestHelper sends (takeaway shops, their goods and
 * reviews, hot search words, the user's delivery addresses and takeaway orders).
 */
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import static stubs.apiserver.ApiMethods.fail;
import static stubs.apiserver.ApiMethods.intOf;
import static stubs.apiserver.ApiMethods.ok;
import static stubs.apiserver.ApiStore.text;

/**
 * A takeaway shop is a record of "shops" (its card, opening hours, least order amount, delivery
 * fee, sales and product_count) with a record of "takeaway_shops" of the same shopid: its
 * takeaway category type_id, notice, is_close, delivery range and times (promised and measured
 * average, in minutes), and its offers (deduct full reductions, giveEntity gifts, returnEntity
 * coupon returns). Its goods are the "products" of the shop with a type_id of the shop's
 * "takeaway_prod_types"; a product sells at its discount_price, or its price when it has none.
 *
 * Orders are "takeaway_orders", kept in the shape TakeawayOrderBean reads, with the user_id.
 * order_status: 1 to pay, 2 paid, 3 cash order placed, 5 sent, 6 finished, 7 cancel asked,
 * 8 cancelled. An order left unpaid PAY_WINDOW_MS after it was placed is deleted, the balance and
 * coupon it used given back. Reviews are "takeaway_comments", delivery addresses
 * "takeaway_addresses", search words "hot_search_words" (type 1 shops, 2 products, 3 takeaway
 * shops; the most searched are hot). What finishing an order earns is settings.takeaway_reward.
 */
final class TakeAwayMethods {

	private static final long PAY_WINDOW_MS = 15 * 60 * 1000L;
	private static final int HOT_WORDS = 10;
	private static final List<String> PAY_WAYS = Arrays.asList("alipay", "weixin", "cash", "stripe");
	/**
	 * The order_status values of each tab of the order list, 1 to 5.
	 */
	private static final int[][] TABS = { null, { 1 }, { 2, 3 }, { 5 }, { 6 }, { 7, 8 } };

	private TakeAwayMethods() {
	}

	static void register(Map<String, ApiMethods.Method> t) {
		t.put("getHotSearchWords", (store, p) -> {
			List<JsonObject> words = new ArrayList<JsonObject>();
			for (JsonElement e : store.list("hot_search_words")) {
				if (text(e.getAsJsonObject(), "type").equals(p.get("type"))) {
					words.add(e.getAsJsonObject());
				}
			}
			words.sort(Comparator.comparingInt((JsonObject w) -> -intOf(w, "count")));
			JsonArray hot = new JsonArray();
			for (int i = 0; i < words.size() && i < HOT_WORDS; i++) {
				JsonObject word = new JsonObject();
				word.addProperty("id", intOf(words.get(i), "id"));
				word.addProperty("keyword", text(words.get(i), "keyword"));
				hot.add(word);
			}
			return ok(hot);
		});

		// takeaway shops and their goods
		t.put("setOutShopList", (store, p) -> {
			String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
			String typeId = p.get("type_id");
			boolean anyType = typeId == null || typeId.isEmpty() || "0".equals(typeId);
			double[] from = point(p.get("longitude"), p.get("latitude"));
			List<JsonObject[]> found = new ArrayList<JsonObject[]>();
			for (JsonElement e : store.list("takeaway_shops")) {
				JsonObject takeaway = e.getAsJsonObject();
				JsonObject shop = store.find("shops", "shopid", text(takeaway, "shopid"));
				if (shop != null && (anyType || typeId.equals(text(takeaway, "type_id")))
						&& text(shop, "shopname").contains(keyword)) {
					found.add(new JsonObject[] { shop, takeaway });
				}
			}
			if (from != null) {
				found.sort(Comparator.comparingDouble((JsonObject[] s) -> distance(from, s[0])));
			}
			if (!keyword.isEmpty() && (p.get("page") == null || "0".equals(p.get("page")))) {
				countSearch(store, "3", keyword);
			}
			JsonArray shops = new JsonArray();
			for (JsonObject[] s : found) {
				shops.add(shopItem(store, s[0], s[1]));
			}
			return ok(ApiMethods.page(shops, p.get("page")));
		});
		t.put("outShopDetail", (store, p) -> {
			JsonObject[] s = shop(store, p.get("shop_id"));
			return s == null ? fail("502", "商家不存在") : ok(shopItem(store, s[0], s[1]));
		});
		t.put("outProdList", (store, p) -> withCart(store, p, (shopId, cart) -> {
			String typeId = p.get("type_id");
			boolean anyType = typeId == null || typeId.isEmpty() || "0".equals(typeId);
			String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
			JsonArray prods = new JsonArray();
			for (JsonObject product : goods(store, shopId)) {
				if ((anyType || typeId.equals(text(product, "type_id"))) && text(product, "name").contains(keyword)) {
					prods.add(prodItem(product));
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("p", ApiMethods.page(prods, p.get("page")));
			if ("1".equals(p.get("is_first"))) {
				answer.add("t", types(store, shopId));
				answer.add("c", cart);
			}
			return ok(answer);
		}));
		t.put("outProdMenu", (store, p) -> withCart(store, p, (shopId, cart) -> {
			JsonArray prods = new JsonArray();
			for (JsonObject product : goods(store, shopId)) {
				prods.add(prodItem(product));
			}
			JsonObject menu = new JsonObject();
			menu.add("t", types(store, shopId));
			menu.add("p", prods);
			menu.add("c", cart);
			return ok(menu);
		}));
		t.put("outShopCmtList", (store, p) -> {
			JsonObject[] s = shop(store, p.get("shop_id"));
			if (s == null) {
				return fail("502", "商家不存在");
			}
			JsonArray reviews = new JsonArray();
			List<JsonObject> comments = comments(store, text(s[0], "shopid"));
			for (int i = comments.size() - 1; i >= 0; i--) {
				JsonObject comment = comments.get(i);
				JsonObject writer = store.find("users", "id", text(comment, "user_id"));
				JsonObject review = new JsonObject();
				review.addProperty("nickname", writer == null ? "" : text(writer, "nickname"));
				review.addProperty("headimage", writer == null ? "" : text(writer, "headimage"));
				review.addProperty("add_time", text(comment, "add_time"));
				review.addProperty("score", intOf(comment, "score"));
				review.addProperty("content", text(comment, "content"));
				review.add("pics", comment.getAsJsonArray("pics").deepCopy());
				review.addProperty("reply", text(comment, "reply"));
				reviews.add(review);
			}
			return ok(ApiMethods.page(reviews, p.get("page")));
		});

		// takeaway orders
		t.put("getTakeawayOrderList", (store, p) -> {
			String userId = p.get("user_id");
			if (store.find("users", "id", userId) == null) {
				return fail("502", "请先登录");
			}
			lapse(store);
			String status = p.get("status") == null ? "" : p.get("status");
			int tab = status.matches("[1-5]") ? Integer.parseInt(status) : 0;
			int[] counts = new int[TABS.length];
			JsonArray orders = new JsonArray();
			JsonArray all = store.list("takeaway_orders");
			for (int i = all.size() - 1; i >= 0; i--) {
				JsonObject order = all.get(i).getAsJsonObject();
				if (!text(order, "user_id").equals(userId)) {
					continue;
				}
				int orderStatus = intOf(order, "order_status");
				for (int j = 1; j < TABS.length; j++) {
					if (inTab(orderStatus, j)) {
						counts[j]++;
					}
				}
				if (tab == 0 || inTab(orderStatus, tab)) {
					orders.add(order);
				}
			}
			JsonObject answer = new JsonObject();
			for (int i = 1; i < TABS.length; i++) {
				answer.addProperty("order" + i, counts[i]);
			}
			answer.add("list", ApiMethods.page(orders, p.get("page")));
			return ok(answer);
		});
		t.put("outAddOrder", TakeAwayMethods::addOrder);
		t.put("outOrderStatus", (store, p) -> {
			lapse(store);
			JsonObject order = order(store, p.get("user_id"), p.get("order_id"));
			if (order == null) {
				return fail("502", "订单不存在");
			}
			int status = intOf(order, "order_status");
			if ("2".equals(p.get("status"))) {
				if (status != 1) {
					return fail("502", status == 2 ? "订单已支付" : "订单状态错误");
				}
				order.addProperty("order_status", 2);
				return ok(statusChange(order, 0, 0, 0, 0, 0));
			}
			if ("6".equals(p.get("status"))) {
				if (status != 5) {
					return fail("502", "订单还未配送, 不能确认收货");
				}
				return finish(store, order);
			}
			return fail("502", "订单状态错误");
		});
		t.put("outOrderComment", (store, p) -> {
			JsonObject order = order(store, p.get("user_id"), p.get("order_id"));
			if (order == null) {
				return fail("502", "订单不存在");
			}
			if (intOf(order, "order_status") != 6) {
				return fail("502", "订单完成后才能评价");
			}
			if (intOf(order, "is_cmt") == 1) {
				return fail("502", "该订单已评价");
			}
			for (String key : new String[] { "score", "quality_score", "transit_score" }) {
				if (p.get(key) == null || !p.get(key).matches("[1-5]")) {
					return fail("502", "请为订单评分");
				}
			}
			String content = p.get("content");
			if (content == null || content.trim().isEmpty()) {
				return fail("502", "请填写评价内容");
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("shop_id", text(order, "company_id"));
			comment.addProperty("user_id", text(order, "user_id"));
			comment.addProperty("order_id", text(order, "orderid"));
			for (String key : new String[] { "score", "quality_score", "transit_score" }) {
				comment.addProperty(key, Integer.parseInt(p.get(key)));
			}
			comment.addProperty("content", content.trim());
			comment.add("pics", new JsonArray());
			comment.addProperty("reply", "");
			comment.addProperty("add_time", ApiMethods.formatTime(System.currentTimeMillis()));
			store.add("takeaway_comments", comment);
			order.addProperty("is_cmt", 1);
			return ok("评价成功");
		});

		// delivery addresses of takeaway orders (a place picked on the map, unlike "addresses")
		t.put("getOutAddressList", (store, p) -> {
			String userId = p.get("user_id");
			if (store.find("users", "id", userId) == null) {
				return fail("502", "请先登录");
			}
			JsonArray mine = new JsonArray();
			JsonArray all = store.list("takeaway_addresses");
			for (int i = all.size() - 1; i >= 0; i--) {
				if (text(all.get(i).getAsJsonObject(), "user_id").equals(userId)) {
					mine.add(all.get(i));
				}
			}
			return ok(mine);
		});
		t.put("addOutAddress", (store, p) -> {
			if (store.find("users", "id", p.get("user_id")) == null) {
				return fail("502", "请先登录");
			}
			JsonObject refused = checkAddress(store, p, null);
			if (refused != null) {
				return refused;
			}
			JsonObject address = new JsonObject();
			address.addProperty("user_id", p.get("user_id"));
			setAddress(address, p);
			store.add("takeaway_addresses", address);
			address.addProperty("address_id", Integer.parseInt(text(address, "id")));
			JsonObject answer = new JsonObject();
			answer.addProperty("address_id", intOf(address, "address_id"));
			return ok(answer);
		});
		t.put("getOutChangeAddrees", (store, p) -> {
			JsonObject address = address(store, p.get("user_id"), p.get("address_id"));
			if (address == null) {
				return fail("502", "地址不存在");
			}
			JsonObject refused = checkAddress(store, p, address);
			if (refused != null) {
				return refused;
			}
			setAddress(address, p);
			return ok("修改成功");
		});
		t.put("deleteOutAddress", (store, p) -> {
			JsonObject address = address(store, p.get("user_id"), p.get("address_id"));
			if (address == null) {
				return fail("502", "地址不存在");
			}
			store.list("takeaway_addresses").remove(address);
			return ok("删除成功");
		});
	}

	/**
	 * outAddOrder: totals the goods of buy_info at the shop's prices, takes off the highest full
	 * reduction reached and the coupon, adds the delivery fee, pays what it can from the balance
	 * when asked, and adds the shop's gifts reached.
	 */
	private static JsonObject addOrder(ApiStore store, Map<String, String> p) {
		JsonObject user = store.find("users", "id", p.get("user_id"));
		if (user == null) {
			return fail("502", "请先登录");
		}
		String userId = text(user, "id");
		JsonObject[] s = shop(store, p.get("shop_id"));
		if (s == null) {
			return fail("502", "商家不存在");
		}
		JsonObject shop = s[0];
		JsonObject takeaway = s[1];
		String shopId = text(shop, "shopid");
		if (intOf(takeaway, "is_close") == 1) {
			return fail("502", "商家休息中, 暂不接单");
		}
		for (String key : new String[] { "contact", "mobile", "address" }) {
			if (p.get(key) == null || p.get(key).trim().isEmpty()) {
				return fail("502", "请选择配送地址");
			}
		}
		String payWay = p.get("pay_way");
		JsonObject payment = null;
		for (JsonElement e : store.object("system_info").getAsJsonArray("payment")) {
			if (text(e.getAsJsonObject(), "name").equals(payWay) && PAY_WAYS.contains(payWay)) {
				payment = e.getAsJsonObject();
			}
		}
		if (payment == null) {
			return fail("502", "不支持的支付方式");
		}

		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		try {
			for (JsonElement e : JsonParser.parseString(p.get("buy_info")).getAsJsonArray()) {
				JsonObject item = e.getAsJsonObject();
				String count = text(item, "count");
				if (count == null || !count.matches("[1-9]\\d{0,4}")) {
					return fail("502", "商品数量错误");
				}
				String id = text(item, "id");
				counts.put(id, (counts.containsKey(id) ? counts.get(id) : 0) + Integer.parseInt(count));
			}
		} catch (RuntimeException e) {
			return fail("502", "参数错误");
		}
		if (counts.isEmpty()) {
			return fail("502", "请至少选择一件商品");
		}
		Map<String, JsonObject> goods = new LinkedHashMap<String, JsonObject>();
		for (JsonObject product : goods(store, shopId)) {
			goods.put(text(product, "id"), product);
		}
		JsonArray sub = new JsonArray();
		double goodsMoney = 0;
		int goodsCount = 0;
		for (Map.Entry<String, Integer> bought : counts.entrySet()) {
			JsonObject product = goods.get(bought.getKey());
			if (product == null) {
				return fail("502", "商品不存在或已下架");
			}
			JsonObject line = new JsonObject();
			line.addProperty("goods_id", intOf(product, "id"));
			line.addProperty("goods_name", text(product, "name"));
			line.addProperty("goods_number", String.valueOf(bought.getValue()));
			line.addProperty("goods_price", ApiMethods.money(price(product)));
			line.addProperty("is_give", 0);
			sub.add(line);
			goodsMoney += price(product) * bought.getValue();
			goodsCount += bought.getValue();
		}
		goodsMoney = ApiMethods.cents(goodsMoney);
		if (goodsMoney < doubleOf(shop, "least_money")) {
			return fail("502", "未达到起送金额");
		}
		JsonObject tier = null;
		for (JsonElement e : takeaway.getAsJsonArray("deduct")) {
			double cost = doubleOf(e.getAsJsonObject(), "cost");
			if (cost <= goodsMoney && (tier == null || cost > doubleOf(tier, "cost"))) {
				tier = e.getAsJsonObject();
			}
		}
		double deductMoney = doubleOf(tier, "money");
		JsonArray gifts = new JsonArray();
		for (JsonElement e : takeaway.getAsJsonArray("giveEntity")) {
			JsonObject give = e.getAsJsonObject();
			if (goodsMoney > doubleOf(give, "cost")) {
				JsonObject line = new JsonObject();
				line.addProperty("goods_id", intOf(give, "id"));
				line.addProperty("goods_name", text(give, "name"));
				line.addProperty("goods_number", String.valueOf(intOf(give, "count")));
				line.addProperty("goods_price", ApiMethods.money(0));
				line.addProperty("is_give", 1);
				gifts.add(line);
			}
		}
		gifts.addAll(sub);

		// the coupon: one the user got and may use at this shop, its least amount reached after
		// the full reduction; a discount coupon (type 1, discount out of 10) takes off that share
		String couponId = p.get("coupon_id") == null || p.get("coupon_id").isEmpty() ? "0" : p.get("coupon_id");
		JsonObject coupon = null;
		double couponOff = 0;
		double reduced = ApiMethods.cents(goodsMoney - deductMoney);
		if (!"0".equals(couponId)) {
			if (intOf(takeaway, "coupon") != 1) {
				return fail("502", "该商家不支持使用优惠券");
			}
			for (JsonElement e : ApiMethods.coupons(store, userId, 3, shopId)) {
				if (text(e.getAsJsonObject(), "id").equals(couponId)) {
					coupon = e.getAsJsonObject();
				}
			}
			if (coupon == null) {
				return fail("502", "优惠券不可用");
			}
			if (reduced < doubleOf(coupon, "required_money")) {
				return fail("502", "未达到优惠券的使用金额");
			}
			couponOff = intOf(coupon, "type") == 1
					? ApiMethods.cents(reduced * (10 - doubleOf(coupon, "discount")) / 10)
					: Math.min(doubleOf(coupon, "money"), reduced);
		}
		double shipping = doubleOf(shop, "shipping_fee");
		double toPay = ApiMethods.cents(reduced - couponOff + shipping);
		double fromBalance = "1".equals(p.get("balance"))
				? Math.max(0, Math.min(user.get("balance").getAsDouble(), toPay)) : 0;
		double actual = ApiMethods.cents(toPay - fromBalance);
		int status = actual == 0 ? 2 : "cash".equals(payWay) ? 3 : 1;
		long now = System.currentTimeMillis();

		JsonObject order = new JsonObject();
		order.addProperty("user_id", userId);
		order.addProperty("order_status", status);
		order.addProperty("add_time", ApiMethods.formatTime(now));
		order.addProperty("sent_time", "");
		order.addProperty("finish_time", "");
		String planned = (nonNull(p.get("send_date")) + " " + nonNull(p.get("send_time"))).trim();
		order.addProperty("planned_time", planned);
		order.addProperty("company_id", shopId);
		order.addProperty("shop_name", text(shop, "shopname"));
		order.addProperty("comuserid", text(shop, "userid"));
		order.addProperty("comnickname", text(shop, "nickname"));
		order.addProperty("comheadimage", text(shop, "headimage"));
		order.addProperty("comtel", text(shop, "phone"));
		order.addProperty("prod_count", intOf(shop, "product_count"));
		order.addProperty("consignee", p.get("contact").trim());
		order.addProperty("mobile", p.get("mobile").trim());
		order.addProperty("address", p.get("address").trim());
		order.addProperty("longitude", nonNull(p.get("longitude")));
		order.addProperty("latitude", nonNull(p.get("latitude")));
		order.addProperty("remarks", nonNull(p.get("remarks")));
		order.addProperty("invoice_title", intOf(takeaway, "invoice") == 1 ? nonNull(p.get("invoice")) : "");
		order.addProperty("pay_way", payWay);
		order.add("sub", gifts);
		order.addProperty("goodscount", goodsCount);
		String firstName = text(sub.get(0).getAsJsonObject(), "goods_name");
		order.addProperty("goods_name", sub.size() > 1 ? firstName + "等" : firstName);
		order.addProperty("total_fee", ApiMethods.money(goodsMoney + shipping));
		order.addProperty("ordertotal", goodsMoney);
		order.addProperty("shipping_fee", ApiMethods.money(shipping));
		order.addProperty("actual_fee", ApiMethods.money(actual));
		order.addProperty("balance", fromBalance);
		order.addProperty("coupon_id", coupon == null ? "0" : couponId);
		order.addProperty("coupon_name", coupon == null ? "" : text(coupon, "coupon_name"));
		order.addProperty("coupon_fee", coupon == null ? "" : ApiMethods.money(couponOff));
		order.addProperty("coupon_type", coupon == null ? "" : String.valueOf(intOf(coupon, "type")));
		order.addProperty("coupon_discount", coupon == null ? "" : text(coupon, "discount"));
		order.addProperty("deduct_cost", doubleOf(tier, "cost"));
		order.addProperty("deduct_money", deductMoney);
		JsonArray returns = takeaway.getAsJsonArray("returnEntity");
		JsonObject giveBack = returns.size() > 0 ? returns.get(0).getAsJsonObject() : null;
		order.addProperty("return_cost", doubleOf(giveBack, "cost"));
		order.addProperty("return_money", doubleOf(giveBack, "money"));
		order.addProperty("return_money_max", doubleOf(giveBack, "max_money"));
		order.addProperty("is_cmt", 0);
		store.add("takeaway_orders", order);
		String orderId = text(order, "id");
		order.addProperty("orderid", orderId);
		order.addProperty("order_no", "TA" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now)
				+ String.format(Locale.US, "%06d", Long.parseLong(orderId)));

		if (coupon != null) {
			ApiMethods.userCoupon(store, userId, couponId).addProperty("used", 1);
		}
		if (fromBalance > 0) {
			user.addProperty("balance", ApiMethods.cents(user.get("balance").getAsDouble() - fromBalance));
			ApiMethods.addMoneyRecord(store, userId, "cost", fromBalance);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("orderid", Integer.parseInt(orderId));
		answer.addProperty("order_time", text(order, "add_time"));
		answer.addProperty("order_money", text(order, "actual_fee"));
		answer.addProperty("order_status", status);
		if ("weixin".equals(payWay) && status == 1) {
			JsonObject prepay = ApiMethods.weixinPrepay(payment, orderId);
			for (String key : new String[] { "appid", "apikey", "noncestr", "partnerid", "prepayid", "sign",
					"timestamp" }) {
				order.addProperty("wx_" + key, text(prepay, key));
			}
			answer.add("weixin", prepay);
		}
		return ok(answer);
	}

	/**
	 * Receipt confirmed: the order is finished, and earns the user points (per yuan paid),
	 * experience, a first-order reward (settings.takeaway_reward) and the shop's coupon return.
	 */
	private static JsonObject finish(ApiStore store, JsonObject order) {
		String userId = text(order, "user_id");
		JsonObject user = store.find("users", "id", userId);
		boolean first = true;
		for (JsonElement e : store.list("takeaway_orders")) {
			JsonObject other = e.getAsJsonObject();
			first &= !(text(other, "user_id").equals(userId) && intOf(other, "order_status") == 6);
		}
		long now = System.currentTimeMillis();
		order.addProperty("order_status", 6);
		order.addProperty("finish_time", ApiMethods.formatTime(now));

		JsonObject reward = store.object("settings").getAsJsonObject("takeaway_reward");
		double paid = doubleOf(order, "balance") + Double.parseDouble(text(order, "actual_fee"));
		int jifen = (int) Math.floor(paid) * intOf(reward, "jifen_per_yuan");
		int empiric = intOf(reward, "empiric");
		double addMoney = first ? doubleOf(reward, "first_order_money") : 0;
		if (user != null) {
			user.addProperty("jifen", intOf(user, "jifen") + jifen);
			user.addProperty("empiric", intOf(user, "empiric") + empiric);
			if (addMoney > 0) {
				user.addProperty("balance", ApiMethods.cents(user.get("balance").getAsDouble() + addMoney));
				ApiMethods.addMoneyRecord(store, userId, "reward", addMoney);
			}
		}

		// every return_cost of the goods returns a coupon of return_money, return_money_max in all
		double goods = doubleOf(order, "ordertotal");
		double cost = doubleOf(order, "return_cost");
		double money = doubleOf(order, "return_money");
		int couponCount = 0;
		if (cost > 0 && money > 0 && goods > cost) {
			couponCount = (int) Math.floor(goods / cost);
			if (money * couponCount > doubleOf(order, "return_money_max")) {
				couponCount = (int) Math.floor(doubleOf(order, "return_money_max") / money);
			}
		}
		JsonObject shop = store.find("shops", "shopid", text(order, "company_id"));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		for (int i = 0; i < couponCount; i++) {
			JsonObject coupon = new JsonObject();
			coupon.addProperty("coupon_no", text(order, "order_no") + "-" + (i + 1));
			coupon.addProperty("coupon_name", text(order, "shop_name") + "返券");
			coupon.addProperty("type", 0);
			coupon.addProperty("money", ApiMethods.money(money));
			coupon.addProperty("discount", 0);
			coupon.addProperty("required_money", "0");
			coupon.addProperty("creation_time", ApiMethods.formatTime(now));
			coupon.addProperty("from_time", day.format(now));
			coupon.addProperty("to_time", day.format(now + intOf(reward, "return_coupon_days") * 86400000L));
			coupon.addProperty("description", "外卖订单" + text(order, "order_no") + "返券");
			coupon.addProperty("shopid", Integer.parseInt(text(order, "company_id")));
			coupon.addProperty("shopname", text(order, "shop_name"));
			coupon.addProperty("shoppic", shop == null ? "" : text(shop, "logoImage"));
			coupon.addProperty("shoptype", 1);
			coupon.addProperty("prod_count", intOf(order, "prod_count"));
			coupon.addProperty("total", 1);
			store.add("coupons", coupon);
			ApiMethods.giveCoupon(store, userId, coupon, now);
		}

		if (shop != null) {
			shop.addProperty("sale_count", intOf(shop, "sale_count") + 1);
		}
		for (JsonElement e : order.getAsJsonArray("sub")) {
			JsonObject line = e.getAsJsonObject();
			JsonObject product = store.find("products", "id", text(line, "goods_id"));
			if (intOf(line, "is_give") == 0 && product != null) {
				product.addProperty("sale_count", intOf(product, "sale_count") + intOf(line, "goods_number"));
			}
		}
		return ok(statusChange(order, couponCount, money, jifen, empiric, addMoney));
	}

	/**
	 * The TakeOrderStatusBean of a status change.
	 */
	private static JsonObject statusChange(JsonObject order, int couponCount, double couponMoney, int jifen,
			int empiric, double addMoney) {
		JsonObject change = new JsonObject();
		change.addProperty("finish_time", text(order, "finish_time"));
		change.addProperty("coupon_count", couponCount);
		change.addProperty("coupon_money", couponCount == 0 ? "" : ApiMethods.money(couponMoney));
		change.addProperty("add_jifen", jifen);
		change.addProperty("add_empiric", empiric);
		change.addProperty("add_money", addMoney);
		return change;
	}

	/**
	 * Deletes the orders left unpaid past the pay window, giving back the balance and the coupon
	 * they used.
	 */
	private static void lapse(ApiStore store) {
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		JsonArray orders = store.list("takeaway_orders");
		for (int i = orders.size() - 1; i >= 0; i--) {
			JsonObject order = orders.get(i).getAsJsonObject();
			long placed;
			try {
				placed = format.parse(text(order, "add_time")).getTime();
			} catch (ParseException e) {
				continue;
			}
			if (intOf(order, "order_status") != 1 || placed + PAY_WINDOW_MS > now) {
				continue;
			}
			orders.remove(i);
			String userId = text(order, "user_id");
			JsonObject user = store.find("users", "id", userId);
			double fromBalance = doubleOf(order, "balance");
			if (user != null && fromBalance > 0) {
				user.addProperty("balance", ApiMethods.cents(user.get("balance").getAsDouble() + fromBalance));
				ApiMethods.addMoneyRecord(store, userId, "cost", -fromBalance);
			}
			JsonObject got = ApiMethods.userCoupon(store, userId, text(order, "coupon_id"));
			if (got != null) {
				got.addProperty("used", 0);
			}
		}
	}

	private static boolean inTab(int orderStatus, int tab) {
		for (int status : TABS[tab]) {
			if (status == orderStatus) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject order(ApiStore store, String userId, String orderId) {
		JsonObject order = store.find("takeaway_orders", "orderid", orderId);
		return order != null && text(order, "user_id").equals(userId) ? order : null;
	}

	/**
	 * The shop's "shops" and "takeaway_shops" records, or null when it is no takeaway shop.
	 */
	private static JsonObject[] shop(ApiStore store, String shopId) {
		JsonObject takeaway = store.find("takeaway_shops", "shopid", shopId);
		JsonObject shop = store.find("shops", "shopid", shopId);
		return takeaway == null || shop == null ? null : new JsonObject[] { shop, takeaway };
	}

	/**
	 * The shop as TakeAwayOutShopBean reads it. The scores are the averages of its reviews (the
	 * shop's own figures while it has none). collect_flag is 0: the call names no user.
	 */
	private static JsonObject shopItem(ApiStore store, JsonObject shop, JsonObject takeaway) {
		JsonObject item = new JsonObject();
		item.addProperty("id", intOf(shop, "shopid"));
		item.addProperty("name", text(shop, "shopname"));
		item.addProperty("picture", text(shop, "logoImage"));
		item.addProperty("certpicture", text(shop, "certpicture"));
		item.addProperty("address", text(shop, "address"));
		item.addProperty("telephone", text(shop, "phone"));
		item.addProperty("latitude", text(shop, "latitude"));
		item.addProperty("longitude", text(shop, "longitude"));
		item.addProperty("userid", text(shop, "userid"));
		item.addProperty("nickname", text(shop, "nickname"));
		item.addProperty("headimage", text(shop, "headimage"));
		item.addProperty("notice", text(takeaway, "notice"));
		item.addProperty("from_time", text(shop, "from_time"));
		item.addProperty("to_time", text(shop, "to_time"));
		item.addProperty("isClose", intOf(takeaway, "is_close"));
		item.addProperty("least_money", doubleOf(shop, "least_money"));
		item.addProperty("shipping_fee", doubleOf(shop, "shipping_fee"));
		item.addProperty("shipping_scope", text(takeaway, "shipping_scope"));
		item.addProperty("transit_time", text(takeaway, "transit_time"));
		item.addProperty("avg_transit_time", text(takeaway, "avg_transit_time"));
		item.addProperty("invoice", intOf(takeaway, "invoice"));
		item.addProperty("coupon", intOf(takeaway, "coupon"));
		item.addProperty("collect_flag", 0);
		item.addProperty("sale_count", intOf(shop, "sale_count"));
		item.addProperty("prod_count", intOf(shop, "product_count"));
		item.addProperty("wifi", intOf(takeaway, "wifi"));
		for (String key : new String[] { "wifilist", "deduct", "giveEntity", "returnEntity" }) {
			item.add(key, takeaway.getAsJsonArray(key).deepCopy());
		}

		List<JsonObject> reviews = comments(store, text(shop, "shopid"));
		String[] scores = { "score", "quality_score", "transit_score" };
		for (String key : scores) {
			double score = key.equals("score") ? doubleOf(shop, "score") : doubleOf(takeaway, key);
			if (!reviews.isEmpty()) {
				double sum = 0;
				for (JsonObject review : reviews) {
					sum += intOf(review, key);
				}
				score = Math.round(sum / reviews.size() * 10) / 10.0;
			}
			item.addProperty(key, score);
		}

		return item;
	}

	/**
	 * The shop's product types in menu order.
	 */
	private static JsonArray types(ApiStore store, String shopId) {
		List<JsonObject> found = store.findAll("takeaway_prod_types", "shopid", shopId);
		found.sort(Comparator.comparingInt((JsonObject type) -> intOf(type, "sort")));
		JsonArray types = new JsonArray();
		for (JsonObject type : found) {
			JsonObject entity = new JsonObject();
			entity.addProperty("i", intOf(type, "id"));
			entity.addProperty("n", text(type, "name"));
			types.add(entity);
		}
		return types;
	}

	/**
	 * The shop's goods: its products of one of its takeaway types.
	 */
	private static List<JsonObject> goods(ApiStore store, String shopId) {
		Set<String> typeIds = new HashSet<String>();
		for (JsonElement e : store.list("takeaway_prod_types")) {
			if (text(e.getAsJsonObject(), "shopid").equals(shopId)) {
				typeIds.add(text(e.getAsJsonObject(), "id"));
			}
		}
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("products")) {
			JsonObject product = e.getAsJsonObject();
			if (shopId.equals(text(product, "shopid")) && typeIds.contains(text(product, "type_id"))) {
				goods.add(product);
			}
		}
		return goods;
	}

	private static double price(JsonObject product) {
		double discount = doubleOf(product, "discount_price");
		return discount > 0 ? discount : doubleOf(product, "price");
	}

	/**
	 * A product as TakeawayShopProdBean reads it.
	 */
	private static JsonObject prodItem(JsonObject product) {
		JsonObject item = new JsonObject();
		item.addProperty("i", text(product, "id"));
		item.addProperty("n", text(product, "name"));
		item.addProperty("p", text(product, "image"));
		item.addProperty("c", ApiMethods.money(price(product)));
		item.addProperty("s", intOf(product, "sale_count"));
		item.addProperty("d", nonNull(text(product, "description")));
		item.addProperty("categoryId", intOf(product, "type_id"));
		return item;
	}

	/**
	 * What answer makes of the shop shop_id (its shopid) and the current prices of the cart's goods
	 * prod_ids; a refusal when there is no such shop or prod_ids is no array.
	 */
	private static JsonObject withCart(ApiStore store, Map<String, String> p,
			BiFunction<String, JsonArray, JsonObject> answer) {
		JsonObject[] s = shop(store, p.get("shop_id"));
		if (s == null) {
			return fail("502", "商家不存在");
		}
		String shopId = text(s[0], "shopid");
		JsonArray cart = cartPrices(store, shopId, p.get("prod_ids"));
		return cart == null ? fail("502", "参数错误") : answer.apply(shopId, cart);
	}

	/**
	 * The current prices of the shop's goods among prodIds (a JSON array of ids, "" for none), as
	 * MarketCartEntity reads them; null when prodIds is no array.
	 */
	private static JsonArray cartPrices(ApiStore store, String shopId, String prodIds) {
		JsonArray prices = new JsonArray();
		if (prodIds == null || prodIds.trim().isEmpty()) {
			return prices;
		}
		JsonArray ids;
		try {
			ids = JsonParser.parseString(prodIds).getAsJsonArray();
		} catch (RuntimeException e) {
			return null;
		}
		List<JsonObject> goods = goods(store, shopId);
		for (JsonElement id : ids) {
			for (JsonObject product : goods) {
				if (text(product, "id").equals(id.getAsString())) {
					JsonObject price = new JsonObject();
					price.addProperty("i", text(product, "id"));
					price.addProperty("c", price(product));
					prices.add(price);
				}
			}
		}
		return prices;
	}

	/**
	 * The shop's reviews, oldest first.
	 */
	private static List<JsonObject> comments(ApiStore store, String shopId) {
		return store.findAll("takeaway_comments", "shop_id", shopId);
	}

	/**
	 * One more search for keyword among the search words of the type.
	 */
	private static void countSearch(ApiStore store, String type, String keyword) {
		for (JsonElement e : store.list("hot_search_words")) {
			JsonObject word = e.getAsJsonObject();
			if (text(word, "type").equals(type) && text(word, "keyword").equals(keyword)) {
				word.addProperty("count", intOf(word, "count") + 1);
				return;
			}
		}
		JsonObject word = new JsonObject();
		word.addProperty("type", Integer.parseInt(type));
		word.addProperty("keyword", keyword);
		word.addProperty("count", 1);
		store.add("hot_search_words", word);
	}

	/**
	 * Longitude and latitude read from text, or null when either is no number.
	 */
	private static double[] point(String longitude, String latitude) {
		try {
			return new double[] { Double.parseDouble(longitude), Double.parseDouble(latitude) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Kilometres from the point to the shop (great circle); a shop without a place is farthest.
	 */
	private static double distance(double[] from, JsonObject shop) {
		double[] to = point(text(shop, "longitude"), text(shop, "latitude"));
		if (to == null) {
			return Double.MAX_VALUE;
		}
		double dLat = Math.toRadians(to[1] - from[1]);
		double dLng = Math.toRadians(to[0] - from[0]);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from[1]))
				* Math.cos(Math.toRadians(to[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static JsonObject address(ApiStore store, String userId, String addressId) {
		JsonObject address = store.find("takeaway_addresses", "address_id", addressId);
		return address != null && text(address, "user_id").equals(userId) ? address : null;
	}

	/**
	 * The refusal when a field is missing or wrong, or when another address of the user (not
	 * self) has the same place and phone; else null.
	 */
	private static JsonObject checkAddress(ApiStore store, Map<String, String> p, JsonObject self) {
		for (String key : new String[] { "contact", "mobile", "address" }) {
			if (p.get(key) == null || p.get(key).trim().isEmpty()) {
				return fail("502", "请填写完整的配送地址");
			}
		}
		if (!p.get("mobile").trim().matches("1\\d{10}")) {
			return fail("502", "手机号码格式不正确");
		}
		for (JsonElement e : store.list("takeaway_addresses")) {
			JsonObject other = e.getAsJsonObject();
			if (other != self && text(other, "user_id").equals(p.get("user_id"))
					&& text(other, "mobile").equals(p.get("mobile").trim())
					&& text(other, "address").equals(p.get("address").trim())
					&& nonNull(text(other, "detailaddr")).equals(nonNull(p.get("detailaddr")).trim())) {
				return fail("502", "配送地址与联系电话不能与先前的一致");
			}
		}
		return null;
	}

	private static void setAddress(JsonObject address, Map<String, String> p) {
		address.addProperty("contact", p.get("contact").trim());
		address.addProperty("mobile", p.get("mobile").trim());
		address.addProperty("address", p.get("address").trim());
		address.addProperty("detailaddr", nonNull(p.get("detailaddr")).trim());
		address.addProperty("latitude", nonNull(p.get("latitude")));
		address.addProperty("longitude", nonNull(p.get("longitude")));
	}

	/**
	 * A number field of a record (number or text), 0 when the record or field is absent.
	 */
	private static double doubleOf(JsonObject record, String key) {
		JsonElement e = record == null ? null : record.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}

	private static String nonNull(String text) {
		return text == null ? "" : text;
	}
}
