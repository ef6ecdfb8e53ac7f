/*
 * Stand-in for the maker's SOAP API server (apiserver_1city.php), which can't be had: the shop
 * cart, the user's shop orders (list, delete, cancel, confirm receipt, card payment) and the red
 * packet pages, computed from the call's parameters and the store.
 */
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.apiserver.ApiMethods.addMoneyRecord;
import static stubs.apiserver.ApiMethods.cents;
import static stubs.apiserver.ApiMethods.countWhere;
import static stubs.apiserver.ApiMethods.fail;
import static stubs.apiserver.ApiMethods.formatTime;
import static stubs.apiserver.ApiMethods.intOf;
import static stubs.apiserver.ApiMethods.money;
import static stubs.apiserver.ApiMethods.nowSeconds;
import static stubs.apiserver.ApiMethods.ok;
import static stubs.apiserver.ApiMethods.page;
import static stubs.apiserver.ApiMethods.userCoupon;
import static stubs.apiserver.ApiStore.text;

/**
 * Kinds: "cart", one record a line of a user's cart: user_id, shopid, goods_id, goods_name,
 * picture, goods_price, goods_number, jfcount and attrs (the chosen attributes as
 * [{"id","name","sub":[{"id","name"}]}]); the line's id is its cart id. "orders", one record an
 * order in OrderBean's shape (orderid, add_time in seconds, order_status, paystatus, sub...) with
 * user_id and status, the tab it shows under: 1 to pay (order_status 1), 2 to send (2 paid, 3 cash
 * on delivery), 3 to receive (5 sent), 4 done (6 received), 5 cancelled (7 cancel asked, 8
 * cancelled). An order unpaid 15 minutes after it was placed is deleted; the balance and the coupon
 * it took are given back when an unpaid order goes. Red packets are "red_packets" and the shares
 * taken "red_packet_grabs" (see ApiMethods' getLuckyMoney); a packet's largest share is known
 * once every share is taken. Card payments charged are kept in "stripe_charges".
 */
final class CartMethods {

	private static final long UNPAID_SECONDS = 15 * 60;
	private static final int RED_PAGE_SIZE = 30;

	private CartMethods() {
	}

	static void register(Map<String, ApiMethods.Method> t) {
		// the cart
		t.put("getCartListByUser", (store, p) -> {
			Map<String, JsonObject> shops = new LinkedHashMap<String, JsonObject>();
			for (JsonElement e : store.list("cart")) {
				JsonObject line = e.getAsJsonObject();
				if (!text(line, "user_id").equals(p.get("user_id"))) {
					continue;
				}
				String shopId = text(line, "shopid");
				if (!shops.containsKey(shopId)) {
					shops.put(shopId, cartShop(store, shopId));
				}
				shops.get(shopId).getAsJsonArray("cartlist").add(cartLine(line));
			}
			JsonArray answer = new JsonArray();
			for (JsonObject shop : shops.values()) {
				answer.add(shop);
			}
			return ok(answer);
		});
		t.put("deleteGoodByCart", (store, p) -> {
			List<String> ids = Arrays.asList((p.get("cart_ids") == null ? "" : p.get("cart_ids")).split("\\s*,\\s*"));
			JsonArray lines = store.list("cart");
			int removed = 0;
			for (int i = lines.size() - 1; i >= 0; i--) {
				JsonObject line = lines.get(i).getAsJsonObject();
				if (text(line, "user_id").equals(p.get("user_id")) && ids.contains(text(line, "id"))) {
					lines.remove(i);
					removed++;
				}
			}
			return removed > 0 ? ok("删除成功") : fail("502", "购物车中没有该商品");
		});

		// the user's orders
		t.put("getOrderListByUser", (store, p) -> {
			expire(store);
			JsonArray found = new JsonArray();
			JsonArray orders = store.list("orders");
			for (int i = orders.size() - 1; i >= 0; i--) {
				JsonObject order = orders.get(i).getAsJsonObject();
				if (text(order, "user_id").equals(p.get("user_id")) && text(order, "status").equals(p.get("status"))) {
					found.add(order);
				}
			}
			return ok(page(found, p.get("page")));
		});
		t.put("deleteOrderStatus", (store, p) -> {
			String orderId = p.get("order_id");
			if (orderId == null || orderId.isEmpty()) {
				return fail("501", "参数错误");
			}
			expire(store);
			JsonObject order = store.find("orders", "orderid", orderId);
			if (order == null) {
				return fail("504", "订单不存在");
			}
			if (intOf(order, "order_status") != 1) {
				return fail("502", "只能删除未付款的订单");
			}
			release(store, order);
			store.list("orders").remove(order);
			return ok("删除成功");
		});
		t.put("updateOrderStatus", (store, p) -> {
			JsonObject order = userOrder(store, "orders", p.get("user_id"), p.get("order_id"));
			if (order == null) {
				return fail("502", "订单不存在");
			}
			if (!"6".equals(p.get("status")) || intOf(order, "order_status") != 5) {
				return fail("502", "订单状态错误, 不能确认收货");
			}
			return ok(finish(store, order));
		});
		t.put("cancelOrder", (store, p) -> {
			expire(store);
			// the takeaway order screens cancel through this call too
			JsonObject order = userOrder(store, "orders", p.get("user_id"), p.get("order_id"));
			if (order == null) {
				order = userOrder(store, "takeaway_orders", p.get("user_id"), p.get("order_id"));
			}
			if (order == null) {
				return fail("502", "订单不存在");
			}
			String desc;
			switch (intOf(order, "order_status")) {
				case 1:
					release(store, order);
					setOrderStatus(order, 8);
					desc = "订单已取消";
					break;
				case 2:
				case 3:
				case 5:
					setOrderStatus(order, 7);
					desc = "取消申请已提交, 请等待商家同意";
					break;
				default:
					return fail("502", "该订单不能取消");
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("order_desc", desc);
			return ok(answer);
		});
		t.put("stripePay", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "请先登录");
			}
			String token = p.get("token");
			if (token == null || !token.matches("tok_\\w+")) {
				return fail("502", "信用卡凭证无效");
			}
			if (store.find("stripe_charges", "token", token) != null) {
				return fail("502", "信用卡凭证已使用");
			}
			String money = p.get("money");
			if (money == null || !money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
				return fail("502", "支付金额错误");
			}
			double amount = Double.parseDouble(money);
			String userId = text(user, "id");
			if ("3".equals(p.get("type"))) {
				user.addProperty("balance", cents(user.get("balance").getAsDouble() + amount));
				addMoneyRecord(store, userId, "deposit", amount);
			} else if ("1".equals(p.get("type"))) {
				expire(store);
				JsonObject order = userOrder(store, "orders", userId, p.get("order_id"));
				if (order == null) {
					return fail("501", "订单不存在");
				}
				if (intOf(order, "order_status") != 1) {
					return fail("502", "订单已支付");
				}
				if (Math.round(amount * 100) != Math.round(amount(order, "actual_fee") * 100)) {
					return fail("502", "支付金额与订单金额不符");
				}
				order.addProperty("paystatus", 1);
				setOrderStatus(order, 2);
			} else {
				return fail("502", "支付类型错误");
			}
			JsonObject charge = new JsonObject();
			charge.addProperty("user_id", userId);
			charge.addProperty("type", p.get("type"));
			charge.addProperty("order_id", p.get("order_id"));
			charge.addProperty("money", money(amount));
			charge.addProperty("token", token);
			charge.addProperty("time", formatTime(System.currentTimeMillis()));
			store.add("stripe_charges", charge);
			return ok("支付成功");
		});

		// red packets
		t.put("getLuckyMoneyIndex", (store, p) -> {
			String now = formatTime(System.currentTimeMillis());
			List<JsonObject> waiting = new ArrayList<JsonObject>();
			for (JsonObject packet : packets(store, p.get("shop_id"))) {
				if (text(packet, "start_time").compareTo(now) > 0) {
					waiting.add(packet);
				}
			}
			waiting.sort((a, b) -> text(a, "start_time").compareTo(text(b, "start_time")));
			JsonArray planned = new JsonArray();
			for (JsonObject packet : waiting) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "id", "title", "description", "logo", "picture", "company_id",
						"company_type", "prod_count" }) {
					item.add(key, packet.get(key));
				}
				long left = (millis(text(packet, "start_time")) - System.currentTimeMillis() + 999) / 1000;
				item.addProperty("left_time", String.valueOf(left));
				planned.add(item);
			}
			JsonObject index = new JsonObject();
			index.add("plannedlist", planned);
			index.add("readylist", page(ready(store, p.get("uid"), p.get("shop_id")), "0"));
			return ok(index);
		});
		t.put("getLuckyMoneyList", (store, p) -> ok(page(ready(store, p.get("uid"), p.get("shop_id")), p.get("page"))));
		t.put("getLuckyMomenyDetail", (store, p) -> {
			JsonObject packet = store.find("red_packets", "id", p.get("id"));
			if (packet == null) {
				return fail("502", "红包不存在");
			}
			List<JsonObject> grabs = grabs(store, text(packet, "id"));
			JsonObject detail = new JsonObject();
			for (String key : new String[] { "id", "title", "description", "logo", "picture", "company_id",
					"company_type", "prod_count", "total_count" }) {
				detail.add(key, packet.get(key));
			}
			detail.addProperty("url", packet.has("url") ? text(packet, "url") : "");
			detail.addProperty("total_money", money(amount(packet, "total_money")));
			detail.addProperty("actual_count", grabs.size());
			String mine = "";
			for (JsonObject grab : grabs) {
				if (text(grab, "uid").equals(p.get("uid"))) {
					mine = money(amount(grab, "money"));
				}
			}
			detail.addProperty("money", mine);
			detail.add("getlist", page(takers(store, packet), "0", RED_PAGE_SIZE));
			return ok(detail);
		});
		t.put("getLuckyMomenyDetailList", (store, p) -> {
			JsonObject packet = store.find("red_packets", "id", p.get("id"));
			if (packet == null) {
				return fail("502", "红包不存在");
			}
			return ok(page(takers(store, packet), p.get("page"), RED_PAGE_SIZE));
		});
		t.put("getLuckyMoneyMyCount", (store, p) -> {
			if (store.find("users", "id", p.get("uid")) == null) {
				return fail("502", "用户不存在");
			}
			JsonArray mine = myPackets(store, p.get("uid"));
			double total = 0;
			int largest = 0;
			int earliest = 0;
			for (JsonElement e : mine) {
				JsonObject item = e.getAsJsonObject();
				total += amount(item, "money");
				largest += intOf(item, "is_largest");
				earliest += intOf(item, "is_earliest");
			}
			JsonObject count = new JsonObject();
			count.addProperty("total_count", mine.size());
			count.addProperty("total_money", money(cents(total)));
			count.addProperty("total_lagest", largest);
			count.addProperty("total_earliest", earliest);
			count.add("mylist", page(mine, "0", RED_PAGE_SIZE));
			return ok(count);
		});
		t.put("getLuckyMoneyMyList", (store, p) -> ok(page(myPackets(store, p.get("uid")), p.get("page"),
				RED_PAGE_SIZE)));
	}

	/**
	 * A shop of the cart list, its lines to come: the shop's name, shipping fee, invoice flag and
	 * its return, give and deduct offers.
	 */
	private static JsonObject cartShop(ApiStore store, String shopId) {
		JsonObject shop = store.find("shops", "shopid", shopId);
		JsonObject group = new JsonObject();
		group.addProperty("shopid", shopId);
		group.addProperty("shop_name", text(shop, "shopname"));
		group.addProperty("shipping_fee", money(amount(shop, "shipping_fee")));
		group.addProperty("invoice", intOf(shop, "invoice"));
		for (String offer : new String[] { "return", "give", "deduct" }) {
			group.add(offer, shop.has(offer) ? shop.get(offer) : new JsonArray());
		}
		group.add("cartlist", new JsonArray());
		return group;
	}

	/**
	 * A cart line as CartOrderDetailBean reads it, its subtotal computed.
	 */
	private static JsonObject cartLine(JsonObject line) {
		double price = amount(line, "goods_price");
		int number = intOf(line, "goods_number");
		JsonObject item = new JsonObject();
		item.addProperty("cartid", intOf(line, "id"));
		item.addProperty("goods_id", intOf(line, "goods_id"));
		item.addProperty("goods_name", text(line, "goods_name"));
		item.addProperty("picture", text(line, "picture"));
		item.addProperty("goods_price", money(price));
		item.addProperty("goods_number", number);
		item.addProperty("subtotal", money(cents(price * number)));
		item.addProperty("jfcount", intOf(line, "jfcount"));
		item.add("attrs", line.has("attrs") ? line.get("attrs") : new JsonArray());
		return item;
	}

	/**
	 * An order (of kind "orders" or "takeaway_orders") of the user, or null.
	 */
	private static JsonObject userOrder(ApiStore store, String kind, String userId, String orderId) {
		JsonObject order = store.find(kind, "orderid", orderId);
		return order != null && text(order, "user_id").equals(userId) ? order : null;
	}

	/**
	 * Sets order_status and the tab the order lists under.
	 */
	private static void setOrderStatus(JsonObject order, int orderStatus) {
		int status;
		switch (orderStatus) {
			case 1:
				status = 1;
				break;
			case 2:
			case 3:
				status = 2;
				break;
			case 5:
				status = 3;
				break;
			case 6:
				status = 4;
				break;
			default:
				status = 5;
		}
		order.addProperty("order_status", orderStatus);
		order.addProperty("status", status);
	}

	/**
	 * Deletes the orders left unpaid UNPAID_SECONDS after they were placed.
	 */
	private static void expire(ApiStore store) {
		long deadline = nowSeconds() - UNPAID_SECONDS;
		JsonArray orders = store.list("orders");
		for (int i = orders.size() - 1; i >= 0; i--) {
			JsonObject order = orders.get(i).getAsJsonObject();
			if (intOf(order, "order_status") == 1 && order.get("add_time").getAsLong() < deadline) {
				release(store, order);
				orders.remove(i);
			}
		}
	}

	/**
	 * Gives back what an unpaid order took when it was placed: the part paid from the balance and
	 * the coupon.
	 */
	private static void release(ApiStore store, JsonObject order) {
		JsonObject user = store.find("users", "id", text(order, "user_id"));
		double balance = amount(order, "balance");
		if (balance > 0) {
			user.addProperty("balance", cents(user.get("balance").getAsDouble() + balance));
			order.addProperty("balance", 0);
		}
		JsonObject coupon = userCoupon(store, text(order, "user_id"), text(order, "coupon_id"));
		if (coupon != null) {
			coupon.addProperty("used", 0);
		}
	}

	/**
	 * Finishes a received order and gives its rewards (settings.order_reward): points for each
	 * whole yuan paid, experience, money on the user's first finished order, and the shop's coupons
	 * back (every return_cost of the goods one coupon of return_money, return_money_max in all);
	 * answers them as TakeOrderStatusBean reads them.
	 */
	private static JsonObject finish(ApiStore store, JsonObject order) {
		JsonObject rule = store.object("settings").getAsJsonObject("order_reward");
		String userId = text(order, "user_id");
		JsonObject user = store.find("users", "id", userId);
		boolean first = countWhere(store, "orders", "user_id", userId, "order_status", "6") == 0;
		long now = System.currentTimeMillis();
		setOrderStatus(order, 6);
		order.addProperty("finish_time", formatTime(now));

		int jifen = (int) Math.floor(amount(order, "actual_fee") + amount(order, "balance"))
				* intOf(rule, "jifen_per_yuan");
		int empiric = intOf(rule, "add_empiric");
		double firstMoney = first ? amount(rule, "first_order_money") : 0;
		user.addProperty("jifen", intOf(user, "jifen") + jifen);
		user.addProperty("empiric", intOf(user, "empiric") + empiric);
		user.addProperty("balance", cents(user.get("balance").getAsDouble() + firstMoney));

		double each = amount(order, "return_money");
		double per = amount(order, "return_cost");
		int coupons = 0;
		if (each > 0 && per > 0) {
			coupons = (int) Math.floor(amount(order, "ordertotal") / per);
			if (amount(order, "return_money_max") > 0) {
				coupons = Math.min(coupons, (int) Math.floor(amount(order, "return_money_max") / each));
			}
		}
		for (int i = 0; i < coupons; i++) {
			JsonObject coupon = new JsonObject();
			coupon.addProperty("coupon_no", "FH" + text(order, "order_no") + (i + 1));
			coupon.addProperty("coupon_name", text(order, "shop_name") + "满返券");
			coupon.addProperty("type", 0);
			coupon.addProperty("money", money(each));
			coupon.addProperty("discount", 0);
			coupon.addProperty("required_money", "0");
			coupon.addProperty("creation_time", formatTime(now));
			coupon.addProperty("from_time", formatTime(now).substring(0, 10));
			coupon.addProperty("to_time", formatTime(now + intOf(rule, "coupon_days") * 86400000L).substring(0, 10));
			coupon.addProperty("description", "订单" + text(order, "order_no") + "满返");
			coupon.addProperty("shopid", intOf(order, "company_id"));
			coupon.addProperty("shopname", text(order, "shop_name"));
			coupon.addProperty("shoppic", "");
			coupon.addProperty("shoptype", 0);
			coupon.addProperty("prod_count", 0);
			coupon.addProperty("total", 1);
			store.add("coupons", coupon);
			ApiMethods.giveCoupon(store, userId, coupon, now);
		}

		JsonObject reward = new JsonObject();
		reward.addProperty("finish_time", text(order, "finish_time"));
		reward.addProperty("coupon_count", coupons);
		reward.addProperty("coupon_money", coupons > 0 ? money(each) : "");
		reward.addProperty("add_jifen", jifen);
		reward.addProperty("add_empiric", empiric);
		reward.addProperty("add_money", firstMoney);
		return reward;
	}

	/**
	 * The red packets of the shop shopId (of every shop when it is empty).
	 */
	private static List<JsonObject> packets(ApiStore store, String shopId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("red_packets")) {
			JsonObject packet = e.getAsJsonObject();
			if (shopId == null || shopId.isEmpty() || shopId.equals(text(packet, "company_id"))) {
				found.add(packet);
			}
		}
		return found;
	}

	/**
	 * The packets open now as RedReadEntity reads them, the latest opened first; get_flag 1 for
	 * those the user uid took a share of.
	 */
	private static JsonArray ready(ApiStore store, String uid, String shopId) {
		String now = formatTime(System.currentTimeMillis());
		List<JsonObject> open = new ArrayList<JsonObject>();
		for (JsonObject packet : packets(store, shopId)) {
			if (text(packet, "start_time").compareTo(now) <= 0) {
				open.add(packet);
			}
		}
		open.sort((a, b) -> text(b, "start_time").compareTo(text(a, "start_time")));
		JsonArray items = new JsonArray();
		for (JsonObject packet : open) {
			List<JsonObject> grabs = grabs(store, text(packet, "id"));
			int taken = 0;
			for (JsonObject grab : grabs) {
				if (text(grab, "uid").equals(uid)) {
					taken = 1;
				}
			}
			JsonObject item = new JsonObject();
			item.addProperty("id", text(packet, "id"));
			item.addProperty("title", text(packet, "title"));
			item.addProperty("description", text(packet, "description"));
			item.addProperty("total_count", intOf(packet, "total_count"));
			item.addProperty("actual_count", grabs.size());
			item.addProperty("get_flag", taken);
			items.add(item);
		}
		return items;
	}

	/**
	 * The shares taken of a packet, the earliest first.
	 */
	private static List<JsonObject> grabs(ApiStore store, String packetId) {
		return store.findAll("red_packet_grabs", "packet_id", packetId);
	}

	/**
	 * The largest share of a packet once every share is taken (the earlier of equal ones), else
	 * null.
	 */
	private static JsonObject largest(JsonObject packet, List<JsonObject> grabs) {
		if (grabs.size() < intOf(packet, "total_count")) {
			return null;
		}
		JsonObject best = null;
		for (JsonObject grab : grabs) {
			if (best == null || amount(grab, "money") > amount(best, "money")) {
				best = grab;
			}
		}
		return best;
	}

	/**
	 * Who took a share of the packet, as GetRedPacketPepoleBean reads it, the earliest first.
	 */
	private static JsonArray takers(ApiStore store, JsonObject packet) {
		List<JsonObject> grabs = grabs(store, text(packet, "id"));
		JsonObject best = largest(packet, grabs);
		JsonArray items = new JsonArray();
		for (int i = 0; i < grabs.size(); i++) {
			JsonObject grab = grabs.get(i);
			JsonObject user = store.find("users", "id", text(grab, "uid"));
			JsonObject item = new JsonObject();
			item.addProperty("userid", text(grab, "uid"));
			for (String key : new String[] { "nickname", "headimage", "level_pic", "medal_pic" }) {
				item.addProperty(key, user == null ? "" : text(user, key));
			}
			item.addProperty("money", money(amount(grab, "money")));
			item.addProperty("get_time", text(grab, "time"));
			item.addProperty("is_largest", grab == best ? 1 : 0);
			item.addProperty("is_earliest", i == 0 ? 1 : 0);
			items.add(item);
		}
		return items;
	}

	/**
	 * The shares the user uid took, as MyRedpacketListItem reads them, the latest first.
	 */
	private static JsonArray myPackets(ApiStore store, String uid) {
		JsonArray items = new JsonArray();
		JsonArray all = store.list("red_packet_grabs");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject grab = all.get(i).getAsJsonObject();
			JsonObject packet = store.find("red_packets", "id", text(grab, "packet_id"));
			if (!text(grab, "uid").equals(uid) || packet == null) {
				continue;
			}
			List<JsonObject> grabs = grabs(store, text(packet, "id"));
			JsonObject item = new JsonObject();
			item.addProperty("id", text(packet, "id"));
			item.addProperty("title", text(packet, "title"));
			item.addProperty("logo", text(packet, "logo"));
			item.addProperty("money", money(amount(grab, "money")));
			item.addProperty("get_time", text(grab, "time"));
			item.addProperty("is_largest", grab == largest(packet, grabs) ? 1 : 0);
			item.addProperty("is_earliest", grab == grabs.get(0) ? 1 : 0);
			items.add(item);
		}
		return items;
	}

	/**
	 * An amount field of a record (number or text), 0 when absent or empty.
	 */
	private static double amount(JsonObject record, String key) {
		String value = text(record, key);
		return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
	}

	/**
	 * A time "yyyy-MM-dd HH:mm:ss" in milliseconds.
	 */
	private static long millis(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException("not a time: " + time, e);
		}
	}
}
