/*
 * Stand-in for the maker's SOAP API server (apiserver_1city.php), which can't be had: the methods it
 * answers, computed from the call's parameters and the store.
 */
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import static stubs.apiserver.ApiStore.text;

/**
 * Every answer is {"code":..., "msg":...}: code "500" with the data in msg, or a failure code with
 * the reason in msg ("501" wrong name or password / already the latest version / a red packet all
 * taken / a one-yuan term not drawn yet, "502" refused or unknown id, "503" unknown method).
 */
public final class ApiMethods {

	/**
	 * One method: the store and the call's parameters (name to text) in, the answer out.
	 */
	public interface Method {
		JsonObject call(ApiStore store, Map<String, String> p);
	}

	static final Logger LOG = Logger.getLogger("stubs.apiserver");

	private static final int PAGE_SIZE = 10;
	static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * The kind and id field of the items collected by collection type (CommonRequestHelper): 1
	 * product, 2 yellow page, 3 news, 4 shop, 5 forum post, 6 house, 7 used goods.
	 */
	private static final String[][] COLLECT_KINDS = { null, { "products", "id" }, { "yellow_pages", "shopid" },
			{ "news", "id" }, { "shops", "shopid" }, { "forum_posts", "id" }, { "houses", "id" },
			{ "used_goods", "id" } };

	/**
	 * The table of methods, by the SOAP method name the app's request helpers send.
	 * To add one: put a line here, TABLE.put("name", (store, p) -> ...), reading the parameters
	 * from p and the records from store (list, find, add, object), answering ok(...) or
	 * fail(code, reason); put the records it needs in apiserver-data.json under a new kind.
	 */
	static final Map<String, Method> TABLE;

	static {
		Map<String, Method> t = new LinkedHashMap<String, Method>();

		// account
		t.put("login", (store, p) -> {
			JsonObject user = findUser(store, p.get("username"));
			if (user == null || !text(user, "password").equals(p.get("password"))) {
				return fail("501", "用户名或密码错误");
			}
			return ok(publicUser(user));
		});
		t.put("getValidateCode", (store, p) -> sendCode(store, p, "sms"));
		t.put("getValidateCodeByVoice", (store, p) -> sendCode(store, p, "voice"));
		t.put("register", (store, p) -> {
			String mobile = p.get("mobile");
			if (findUser(store, mobile) != null) {
				return fail("502", "该手机号已注册");
			}
			if (!codeMatches(store, mobile, "1", p.get("code"))) {
				return fail("502", "验证码错误");
			}
			String password = p.get("password");
			if (password == null || password.length() < 6) {
				return fail("502", "密码不能少于6位");
			}
			String rcode = p.get("rcode");
			if (rcode != null && !rcode.isEmpty() && findUser(store, rcode) == null) {
				return fail("502", "推荐码不存在");
			}
			JsonObject user = store.object("settings").getAsJsonObject("new_user").deepCopy();
			user.addProperty("mobile", mobile);
			user.addProperty("username", mobile);
			user.addProperty("nickname", mobile);
			user.addProperty("password", password);
			user.addProperty("recommender", rcode);
			store.add("users", user);
			removeCodes(store, mobile);
			return ok(publicUser(user));
		});
		t.put("checkValidateCode", (store, p) -> codeMatches(store, p.get("mobile"), "2", p.get("code"))
				? ok("验证码正确") : fail("502", "验证码错误"));
		t.put("changePassword", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null || !text(user, "password").equals(p.get("oldpassword"))) {
				return fail("501", "当前密码错误");
			}
			String password = p.get("password");
			if (password == null || password.length() < 6) {
				return fail("502", "密码不能少于6位");
			}
			user.addProperty("password", password);
			return ok("密码修改成功");
		});
		t.put("changeMobile", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			String mobile = p.get("mobile");
			if (user == null) {
				return fail("502", "用户不存在");
			}
			if (findUser(store, mobile) != null) {
				return fail("502", "该手机号已注册");
			}
			if (!codeMatches(store, mobile, "3", p.get("code"))) {
				return fail("502", "验证码错误");
			}
			user.addProperty("mobile", mobile);
			user.addProperty("username", mobile);
			removeCodes(store, mobile);
			return ok("手机号修改成功");
		});
		t.put("resetPassword", (store, p) -> {
			String mobile = p.get("mobile");
			JsonObject user = findUser(store, mobile);
			if (user == null || !codeMatches(store, mobile, "2", p.get("code"))) {
				return fail("502", "验证码错误");
			}
			String password = p.get("password");
			if (password == null || password.length() < 6) {
				return fail("502", "密码不能少于6位");
			}
			user.addProperty("password", password);
			removeCodes(store, mobile);
			return ok("密码修改成功");
		});

		// system
		t.put("getSystemInfo", (store, p) -> {
			count(store, "ad_views", p.get("adid"));
			JsonObject info = store.object("system_info").deepCopy();
			for (String[] list : ApiMethods.HOME_LISTS) {
				info.add(list[0], homeList(store, list[1], list[2], list[3], list[4]));
			}
			info.addProperty("panicprodtime", FindShopMethods.secondsLeftOfOpenSlot(store));
			info.getAsJsonObject("aboutus").addProperty("server", uploadServer(store));
			return ok(info);
		});
		t.put("getRecommendProductList", (store, p) -> {
			Map<String, String> list = new HashMap<String, String>();
			list.put("recommended", "1");
			list.put("page", p.get("page"));
			return call(store, "getProdList", list);
		});
		t.put("adclick", (store, p) -> {
			count(store, "ad_clicks", p.get("ad_type") + ":" + p.get("ad_id"));
			return ok("");
		});
		t.put("checkVersion", (store, p) -> {
			JsonObject latest = store.object("settings").getAsJsonObject("app_version");
			if (compareVersions(text(latest, "version"), p.get("version")) > 0) {
				return ok(latest);
			}
			return fail("501", "已是最新版本");
		});
		t.put("getNotification", (store, p) -> {
			JsonArray found = new JsonArray();
			for (JsonElement e : store.list("notifications")) {
				JsonObject n = e.getAsJsonObject();
				String to = text(n, "user_id");
				if (text(n, "type").equals(p.get("type")) && ("0".equals(to) || to.equals(p.get("user_id")))) {
					found.add(n);
				}
			}
			return ok(found);
		});
		t.put("submitFeedBack", (store, p) -> {
			String content = p.get("content");
			if (content == null || content.trim().isEmpty()) {
				return fail("502", "反馈内容不能为空");
			}
			JsonObject feedback = new JsonObject();
			feedback.addProperty("user_id", p.get("user_id"));
			feedback.addProperty("content", content);
			feedback.addProperty("time", System.currentTimeMillis() / 1000);
			store.add("feedback", feedback);
			return ok("提交成功");
		});

		// home lists
		t.put("getPanicProList", (store, p) -> {
			JsonObject panic = store.object("panic_buying");
			JsonArray times = new JsonArray();
			for (JsonElement e : panic.getAsJsonArray("times")) {
				JsonObject time = e.getAsJsonObject().deepCopy();
				time.addProperty("open", FindShopMethods.slotState(store, text(time, "time")));
				times.add(time);
			}
			String slot = p.get("timestamp");
			if ((slot == null || slot.isEmpty()) && times.size() > 0) {
				slot = text(times.get(0).getAsJsonObject(), "time");
			}
			JsonArray inSlot = new JsonArray();
			for (JsonElement e : panic.getAsJsonArray("products")) {
				if (text(e.getAsJsonObject(), "time").equals(slot)) {
					inSlot.add(e);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("times", times);
			answer.add("prodlist", page(inSlot, p.get("page")));
			return ok(answer);
		});

		// collecting and sharing
		t.put("collection", (store, p) -> {
			String userId = p.get("user_id");
			if (store.find("users", "id", userId) == null) {
				return fail("502", "请先登录");
			}
			String[] kind = collectKind(p.get("type"));
			if (kind == null) {
				return fail("502", "收藏类型错误");
			}
			if (store.find(kind[0], kind[1], p.get("id")) == null) {
				return fail("502", "内容不存在");
			}
			for (JsonElement e : store.list("collections")) {
				JsonObject c = e.getAsJsonObject();
				if (text(c, "user_id").equals(userId) && text(c, "type").equals(p.get("type"))
						&& text(c, "item_id").equals(p.get("id"))) {
					return fail("502", "已收藏");
				}
			}
			JsonObject c = new JsonObject();
			c.addProperty("user_id", userId);
			c.addProperty("type", p.get("type"));
			c.addProperty("item_id", p.get("id"));
			store.add("collections", c);
			return ok("收藏成功");
		});
		t.put("share", (store, p) -> {
			JsonObject share = new JsonObject();
			share.addProperty("user_id", p.get("user_id"));
			share.addProperty("content_id", p.get("content_id"));
			share.addProperty("content_type", p.get("content_type"));
			store.add("shares", share);
			JsonObject reward = new JsonObject();
			JsonObject user = store.find("users", "id", p.get("user_id"));
			JsonObject given = store.object("settings").getAsJsonObject("share_reward");
			int jifen = user == null ? 0 : given.get("add_jifen").getAsInt();
			int empiric = user == null ? 0 : given.get("add_empiric").getAsInt();
			if (user != null) {
				user.addProperty("jifen", user.get("jifen").getAsInt() + jifen);
				user.addProperty("empiric", user.get("empiric").getAsInt() + empiric);
			}
			reward.addProperty("add_jifen", jifen);
			reward.addProperty("add_empiric", empiric);
			return ok(reward);
		});

		// the mine tab and profile
		t.put("getMyCount", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "用户不存在");
			}
			String uid = text(user, "id");
			OneYuan.settle(store);
			JsonObject count = new JsonObject();
			for (int status = 1; status <= 5; status++) {
				count.addProperty("order" + status, countWhere(store, "orders", "user_id", uid, "status",
						String.valueOf(status)));
			}
			count.addProperty("cart", countWhere(store, "cart", "user_id", uid));
			count.addProperty("score", text(user, "jifen"));
			count.addProperty("balance", money(user.get("balance").getAsDouble()));
			count.addProperty("outorder", countWhere(store, "takeaway_orders", "user_id", uid));
			count.addProperty("oneyuan", countWhere(store, "oneyuan_terms", "winner_id", uid));
			count.addProperty("coupon", coupons(store, uid, 3, null).size());
			for (String key : new String[] { "empiric", "empiric_min", "empiric_max", "level_id", "level_name",
					"level_pic", "medal_pic", "sign_count", "signed", "forbid" }) {
				count.add(key, user.get(key));
			}
			return ok(count);
		});
		t.put("getSignInfo", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "用户不存在");
			}
			JsonObject sign = new JsonObject();
			sign.add("sign_count", user.get("sign_count"));
			sign.add("signed", user.get("signed"));
			return ok(sign);
		});
		t.put("getPersonInfo", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			return user == null ? fail("502", "用户不存在") : ok(person(user));
		});
		t.put("updatePersonInfo", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "用户不存在");
			}
			String nickname = p.get("nickname");
			if (nickname == null || nickname.trim().isEmpty()) {
				return fail("502", "昵称不能为空");
			}
			String sex = p.get("sex");
			if (!"0".equals(sex) && !"1".equals(sex) && !"2".equals(sex)) {
				return fail("502", "性别错误");
			}
			String headimage = p.get("headimage");
			if (headimage != null && !headimage.isEmpty()) {
				user.addProperty("headimage", headimage);
			}
			user.addProperty("nickname", nickname.trim());
			user.addProperty("isgin", p.get("isign") == null ? "" : p.get("isign"));
			user.addProperty("sex", Integer.parseInt(sex));
			user.addProperty("birthday", p.get("birthday") == null ? "" : p.get("birthday"));
			setRegion(store, user, "province", p.get("province_id"));
			setRegion(store, user, "city", p.get("city_id"));
			return ok(person(user));
		});
		t.put("supportlist", (store, p) -> ok(store.list("support_staff")));

		// the user's collections (added by "collection")
		t.put("getCollectList", (store, p) -> {
			String[] kind = collectKind(p.get("type"));
			if (kind == null) {
				return fail("502", "收藏类型错误");
			}
			JsonArray items = new JsonArray();
			JsonArray collections = store.list("collections");
			for (int i = collections.size() - 1; i >= 0; i--) {
				JsonObject c = collections.get(i).getAsJsonObject();
				if (text(c, "user_id").equals(p.get("user_id")) && text(c, "type").equals(p.get("type"))) {
					JsonObject item = store.find(kind[0], kind[1], text(c, "item_id"));
					if (item != null) {
						// a shop as the shop lists show it, with its goods and followers now
						items.add("shops".equals(kind[0]) ? FindShopMethods.shopCard(store, item, p.get("user_id")) : item);
					}
				}
			}
			return ok(page(items, p.get("page")));
		});
		t.put("deteteCollectData", (store, p) -> {
			JsonArray collections = store.list("collections");
			for (int i = 0; i < collections.size(); i++) {
				JsonObject c = collections.get(i).getAsJsonObject();
				if (text(c, "user_id").equals(p.get("user_id")) && text(c, "type").equals(p.get("type"))
						&& text(c, "item_id").equals(p.get("id"))) {
					collections.remove(i);
					return ok("取消收藏成功");
				}
			}
			return fail("502", "未收藏该内容");
		});

		// delivery addresses
		t.put("getAddressList", (store, p) -> ok(addresses(store, p.get("user_id"))));
		t.put("addAddress", (store, p) -> {
			if (store.find("users", "id", p.get("user_id")) == null) {
				return fail("502", "请先登录");
			}
			JsonObject address = new JsonObject();
			address.addProperty("user_id", p.get("user_id"));
			JsonObject refused = setAddress(store, address, p);
			if (refused != null) {
				return refused;
			}
			store.add("addresses", address);
			address.addProperty("address_id", text(address, "id"));
			if (addresses(store, p.get("user_id")).size() == 1) {
				address.addProperty("default_flag", "1");
			}
			return ok(addresses(store, p.get("user_id")));
		});
		t.put("updateAddress", (store, p) -> {
			JsonObject address = address(store, p.get("user_id"), p.get("address_id"));
			if (address == null) {
				return fail("502", "地址不存在");
			}
			JsonObject refused = setAddress(store, address, p);
			return refused != null ? refused : ok(addresses(store, p.get("user_id")));
		});
		t.put("setDefaultAddress", (store, p) -> {
			JsonObject address = address(store, p.get("user_id"), p.get("address_id"));
			if (address == null) {
				return fail("502", "地址不存在");
			}
			makeDefault(store, address);
			return ok(addresses(store, p.get("user_id")));
		});
		t.put("deleteAddressByRemote", (store, p) -> {
			String userId = p.get("user_id");
			String ids = p.get("address_ids");
			List<JsonObject> doomed = new ArrayList<JsonObject>();
			for (String id : (ids == null ? "" : ids).split(",")) {
				JsonObject address = address(store, userId, id.trim());
				if (address == null) {
					return fail("502", "地址不存在");
				}
				doomed.add(address);
			}
			JsonArray all = store.list("addresses");
			for (JsonObject address : doomed) {
				all.remove(address);
			}
			JsonArray left = addresses(store, userId);
			if (left.size() > 0 && !"1".equals(text(left.get(0).getAsJsonObject(), "default_flag"))) {
				makeDefault(store, left.get(0).getAsJsonObject());
			}
			return ok(addresses(store, userId));
		});

		// coupons ("coupons" on offer, "user_coupons" got)
		t.put("getCouponList", (store, p) -> {
			if (store.find("users", "id", p.get("user_id")) == null) {
				return fail("502", "请先登录");
			}
			String state = p.get("state");
			if (state == null || !state.matches("[0-3]")) {
				return fail("502", "优惠券类型错误");
			}
			String shopId = p.get("shopid");
			if ("-1".equals(shopId) || "".equals(shopId)) {
				shopId = null;
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("cnt0", String.valueOf(coupons(store, p.get("user_id"), 0, shopId).size()));
			answer.addProperty("cnt3", String.valueOf(coupons(store, p.get("user_id"), 3, shopId).size()));
			answer.add("list", page(coupons(store, p.get("user_id"), Integer.parseInt(state), shopId), p.get("page")));
			return ok(answer);
		});
		t.put("gantCouponList", (store, p) -> {
			String userId = p.get("user_id");
			if (store.find("users", "id", userId) == null) {
				return fail("502", "请先登录");
			}
			JsonObject coupon = store.find("coupons", "id", p.get("coupon_id"));
			if (coupon == null) {
				return fail("502", "优惠券不存在");
			}
			if (userCoupon(store, userId, p.get("coupon_id")) != null) {
				return fail("502", "您已领取过该优惠券");
			}
			if (text(coupon, "to_time").compareTo(today()) < 0) {
				return fail("502", "优惠券已过期");
			}
			if (countWhere(store, "user_coupons", "coupon_id", text(coupon, "id")) >= intOf(coupon, "total")) {
				return fail("502", "优惠券已领完");
			}
			giveCoupon(store, userId, coupon, System.currentTimeMillis());
			return ok("领取成功");
		});
		t.put("delCouponList", (store, p) -> {
			JsonObject got = userCoupon(store, p.get("user_id"), p.get("coupon_id"));
			JsonObject coupon = store.find("coupons", "id", p.get("coupon_id"));
			if (got == null || intOf(got, "used") == 1 || text(coupon, "to_time").compareTo(today()) >= 0) {
				return fail("502", "只能删除已过期的优惠券");
			}
			store.list("user_coupons").remove(got);
			return ok("删除成功");
		});

		// balance, recharge and the exchange of points and balance
		t.put("getMyBalanceCount", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "用户不存在");
			}
			JsonObject count = new JsonObject();
			count.addProperty("balance", user.get("balance").getAsDouble());
			count.addProperty("points", intOf(user, "jifen"));
			count.addProperty("lucky_amount", moneySum(store, text(user, "id"), "lucky"));
			count.addProperty("deposit_amount", moneySum(store, text(user, "id"), "deposit"));
			count.addProperty("cost_amount", moneySum(store, text(user, "id"), "cost"));
			count.addProperty("exchange_rate", intOf(store.object("settings"), "exchange_rate"));
			return ok(count);
		});
		t.put("sendDepositorder", (store, p) -> {
			if (store.find("users", "id", p.get("user_id")) == null) {
				return fail("502", "请先登录");
			}
			String money = p.get("money");
			if (money == null || !money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
				return fail("502", "充值金额错误");
			}
			JsonObject payment = null;
			for (JsonElement e : store.object("system_info").getAsJsonArray("payment")) {
				String name = text(e.getAsJsonObject(), "name");
				if (name.equals(p.get("pay_type")) && !"cash".equals(name) && !"balance".equals(name)) {
					payment = e.getAsJsonObject();
				}
			}
			if (payment == null) {
				return fail("502", "不支持的支付方式");
			}
			JsonObject order = new JsonObject();
			order.addProperty("user_id", p.get("user_id"));
			order.addProperty("pay_type", p.get("pay_type"));
			order.addProperty("money", money(Double.parseDouble(money)));
			order.addProperty("paid", 0);
			order.addProperty("time", formatTime(System.currentTimeMillis()));
			store.add("deposit_orders", order);
			JsonObject answer = new JsonObject();
			answer.addProperty("order_id", intOf(order, "id"));
			answer.addProperty("order_fee", text(order, "money"));
			if ("weixin".equals(p.get("pay_type"))) {
				answer.add("weixin", weixinPrepay(payment, text(order, "id")));
			}
			return ok(answer);
		});
		t.put("exchange", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "请先登录");
			}
			String type = p.get("type");
			String countText = p.get("count");
			if (countText == null || !countText.matches("\\d{1,7}") || Integer.parseInt(countText) == 0
					|| !("0".equals(type) || "1".equals(type))) {
				return fail("502", "兑换数量错误");
			}
			int count = Integer.parseInt(countText);
			int points = count * intOf(store.object("settings"), "exchange_rate");
			double balance = user.get("balance").getAsDouble();
			if ("0".equals(type)) {
				if (intOf(user, "jifen") < points) {
					return fail("502", "积分不足");
				}
				user.addProperty("jifen", intOf(user, "jifen") - points);
				user.addProperty("balance", cents(balance + count));
			} else {
				if (balance < count) {
					return fail("502", "余额不足");
				}
				user.addProperty("jifen", intOf(user, "jifen") + points);
				user.addProperty("balance", cents(balance - count));
			}
			JsonObject record = new JsonObject();
			record.addProperty("user_id", text(user, "id"));
			record.addProperty("type", Integer.parseInt(type));
			record.addProperty("bal_amount", count);
			record.addProperty("poi_amount", points);
			record.addProperty("time", formatTime(System.currentTimeMillis()));
			store.add("exchanges", record);
			JsonObject after = new JsonObject();
			after.addProperty("balance", user.get("balance").getAsDouble());
			after.addProperty("points", intOf(user, "jifen"));
			return ok(after);
		});
		t.put("exchangeList", (store, p) -> {
			JsonArray mine = new JsonArray();
			JsonArray all = store.list("exchanges");
			for (int i = all.size() - 1; i >= 0; i--) {
				if (text(all.get(i).getAsJsonObject(), "user_id").equals(p.get("user_id"))) {
					mine.add(all.get(i));
				}
			}
			return ok(page(mine, p.get("page"), 50));
		});

		// red packets ("red_packets", taken ones in "red_packet_grabs")
		t.put("getLuckyMoney", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("uid"));
			if (user == null) {
				return fail("502", "请先登录");
			}
			JsonObject packet = store.find("red_packets", "id", p.get("id"));
			if (packet == null) {
				return fail("502", "红包不存在");
			}
			if (text(packet, "start_time").compareTo(formatTime(System.currentTimeMillis())) > 0) {
				return fail("502", "红包还未开始, 请稍后再来");
			}
			int taken = 0;
			double given = 0;
			for (JsonElement e : store.list("red_packet_grabs")) {
				JsonObject grab = e.getAsJsonObject();
				if (text(grab, "packet_id").equals(text(packet, "id"))) {
					if (text(grab, "uid").equals(text(user, "id"))) {
						return fail("502", "您已经领取过该红包");
					}
					taken++;
					given += grab.get("money").getAsDouble();
				}
			}
			int left = intOf(packet, "total_count") - taken;
			if (left <= 0) {
				return fail("501", "红包已被抢完");
			}
			long remainingCents = Math.round((packet.get("total_money").getAsDouble() - given) * 100);
			long share = remainingCents;
			if (left > 1) {
				// one cent at least, twice the average of what is left at most, a cent kept for each later one
				long most = Math.min(2 * remainingCents / left, remainingCents - (left - 1));
				share = 1 + (long) (RANDOM.nextDouble() * Math.max(0, most - 1));
			}
			double amount = share / 100.0;
			JsonObject grab = new JsonObject();
			grab.addProperty("packet_id", text(packet, "id"));
			grab.addProperty("uid", text(user, "id"));
			grab.addProperty("money", amount);
			grab.addProperty("time", formatTime(System.currentTimeMillis()));
			store.add("red_packet_grabs", grab);
			user.addProperty("balance", cents(user.get("balance").getAsDouble() + amount));
			addMoneyRecord(store, text(user, "id"), "lucky", amount);
			return ok(money(amount));
		});

		// one-yuan shopping (see OneYuan)
		t.put("getOneYuanIndex", (store, p) -> {
			OneYuan.settle(store);
			List<JsonObject> open = new ArrayList<JsonObject>();
			List<JsonObject> ended = new ArrayList<JsonObject>();
			for (JsonObject term : OneYuan.terms(store, null)) {
				(intOf(term, "status") == OneYuan.SELLING ? open : ended).add(term);
			}
			Comparator<JsonObject> order;
			switch (p.get("order_type") == null ? "1" : p.get("order_type")) {
				case "2":
					order = Comparator.comparingInt((JsonObject term) -> -intOf(
							OneYuan.product(store, text(term, "prod_id")), "recommended"));
					break;
				case "3":
					order = Comparator.comparingInt(OneYuan::left);
					break;
				case "4":
					order = Comparator.comparingInt((JsonObject term) -> -intOf(term, "total_count"));
					break;
				case "5":
					order = Comparator.comparingInt((JsonObject term) -> intOf(term, "total_count"));
					break;
				default:
					order = Comparator.comparingInt((JsonObject term) -> -intOf(term, "id"));
			}
			open.sort(order.thenComparing(Comparator.comparingInt((JsonObject term) -> -intOf(term, "id"))));
			JsonArray openlist = new JsonArray();
			for (JsonObject term : open) {
				openlist.add(OneYuan.openItem(store, term));
			}
			JsonArray endlist = new JsonArray();
			if (!"1".equals(p.get("open_only"))) {
				ended.sort(Comparator.comparingLong((JsonObject term) -> -term.get("full_time").getAsLong()));
				for (int i = 0; i < ended.size() && i < 3; i++) {
					endlist.add(OneYuan.endItem(store, ended.get(i)));
				}
			}
			JsonObject index = new JsonObject();
			index.add("endlist", endlist);
			index.add("openlist", page(openlist, p.get("page")));
			return ok(index);
		});
		t.put("getOneShoppingEndList", (store, p) -> {
			OneYuan.settle(store);
			String prodId = p.get("prod_id");
			List<JsonObject> ended = new ArrayList<JsonObject>();
			for (JsonObject term : OneYuan.terms(store, "0".equals(prodId) || "".equals(prodId) ? null : prodId)) {
				if (intOf(term, "status") != OneYuan.SELLING) {
					ended.add(term);
				}
			}
			ended.sort(Comparator.comparingLong((JsonObject term) -> -term.get("full_time").getAsLong()));
			JsonArray items = new JsonArray();
			for (JsonObject term : ended) {
				items.add(OneYuan.endItem(store, term));
			}
			return ok(page(items, p.get("page")));
		});
		t.put("getOneYuandListrs", (store, p) -> {
			OneYuan.settle(store);
			JsonObject given = OneYuan.term(store, p.get("term_id"));
			if (given == null || intOf(given, "status") == OneYuan.SELLING) {
				return fail("502", "期号不存在");
			}
			long until = given.get("full_time").getAsLong();
			List<JsonObject> drawn = new ArrayList<JsonObject>();
			for (JsonObject term : OneYuan.terms(store, null)) {
				if (intOf(term, "status") == OneYuan.DRAWN && term.get("full_time").getAsLong() <= until) {
					drawn.add(term);
				}
			}
			drawn.sort(Comparator.comparingLong((JsonObject term) -> -term.get("full_time").getAsLong()));
			JsonArray items = new JsonArray();
			for (JsonObject term : drawn) {
				items.add(OneYuan.endItem(store, term));
			}
			return ok(page(items, "0"));
		});
		t.put("getOneShoppingDetail", (store, p) -> {
			OneYuan.settle(store);
			JsonObject term = OneYuan.resolveTerm(store, p.get("prod_id"), p.get("term_id"));
			if (term == null) {
				return fail("502", "商品不存在");
			}
			JsonObject product = OneYuan.product(store, text(term, "prod_id"));
			JsonObject detail = new JsonObject();
			for (String key : new String[] { "id", "name", "image", "image_desc", "description", "max_buy", "shopid",
					"shopname", "shoppic", "shoptype", "shopfans", "prod_count", "productid" }) {
				detail.add(key, product.get(key));
			}
			detail.addProperty("term_id", text(term, "id"));
			detail.addProperty("term_no", text(term, "term_no"));
			detail.addProperty("total_count", intOf(term, "total_count"));
			detail.addProperty("actual_count", intOf(term, "actual_count"));
			detail.addProperty("status", intOf(term, "status"));
			if (intOf(term, "status") == OneYuan.COUNTDOWN) {
				detail.addProperty("left_time",
						String.valueOf(Math.max(0, term.get("draw_time").getAsLong() - nowSeconds())));
			}
			if (intOf(term, "status") == OneYuan.DRAWN) {
				JsonObject winner = new JsonObject();
				OneYuan.addWinner(store, term, winner, "open_number");
				detail.add("selcted", winner);
			}
			JsonArray mine = new JsonArray();
			for (JsonObject buy : OneYuan.buys(store, text(term, "id"), p.get("user_id"))) {
				for (JsonElement no : buy.getAsJsonArray("numbers")) {
					JsonObject number = new JsonObject();
					number.add("buy_no", no);
					mine.add(number);
				}
			}
			detail.add("my_list", mine);
			return ok(detail);
		});
		t.put("getOneShoppingBuyList", (store, p) -> {
			JsonObject term = OneYuan.resolveTerm(store, p.get("prod_id"), p.get("term_id"));
			if (term == null) {
				return fail("502", "商品不存在");
			}
			String lastId = p.get("last_id");
			long before = lastId == null || !lastId.matches("[1-9]\\d*") ? Long.MAX_VALUE : Long.parseLong(lastId);
			List<JsonObject> buys = OneYuan.buys(store, text(term, "id"), null);
			JsonArray items = new JsonArray();
			for (int i = buys.size() - 1; i >= 0 && items.size() < 30; i--) {
				JsonObject buy = buys.get(i);
				if (intOf(buy, "id") < before) {
					JsonObject buyer = store.find("users", "id", text(buy, "user_id"));
					JsonObject item = new JsonObject();
					item.addProperty("id", text(buy, "id"));
					item.addProperty("userid", text(buy, "user_id"));
					item.addProperty("nickname", buyer == null ? "" : text(buyer, "nickname"));
					item.addProperty("headimage", buyer == null ? "" : text(buyer, "headimage"));
					item.addProperty("buy_count", intOf(buy, "buy_count"));
					item.addProperty("creation_time", text(buy, "creation_time"));
					items.add(item);
				}
			}
			return ok(items);
		});
		t.put("checkOneShoppingProdWinning", (store, p) -> {
			OneYuan.settle(store);
			JsonObject term = OneYuan.resolveTerm(store, p.get("prod_id"), p.get("term_id"));
			if (term == null) {
				return fail("502", "期号不存在");
			}
			if (intOf(term, "status") != OneYuan.DRAWN) {
				return fail("501", "正在揭晓");
			}
			JsonObject winner = new JsonObject();
			OneYuan.addWinner(store, term, winner, "selected_no");
			return ok(winner);
		});
		t.put("getOneShoppingAddCart", (store, p) -> {
			String userId = p.get("user_id");
			if (store.find("users", "id", userId) == null) {
				return fail("502", "请先登录");
			}
			OneYuan.settle(store);
			JsonObject term = OneYuan.resolveTerm(store, p.get("prod_id"), p.get("term_id"));
			String countText = p.get("buy_count");
			if (term == null || countText == null || !countText.matches("[1-9]\\d{0,6}")) {
				return fail("502", "参数错误");
			}
			if (intOf(term, "status") != OneYuan.SELLING) {
				return fail("502", "本期已结束, 请参与最新一期");
			}
			JsonObject item = null;
			for (JsonElement e : store.list("oneyuan_carts")) {
				JsonObject c = e.getAsJsonObject();
				if (text(c, "user_id").equals(userId) && text(c, "term_id").equals(text(term, "id"))) {
					item = c;
				}
			}
			int planned = Integer.parseInt(countText) + (item == null ? 0 : intOf(item, "buy_count"));
			if (planned > OneYuan.canBuy(store, term, userId)) {
				return fail("502", OneYuan.left(term) < planned ? "剩余人次不足" : "已达到本期限购人次");
			}
			if (item == null) {
				item = new JsonObject();
				item.addProperty("user_id", userId);
				item.addProperty("prod_id", text(term, "prod_id"));
				item.addProperty("term_id", text(term, "id"));
				store.add("oneyuan_carts", item);
			}
			item.addProperty("buy_count", planned);
			return ok("已加入购物车");
		});
		t.put("getOneShoppingCartList", (store, p) -> {
			OneYuan.settle(store);
			JsonArray items = new JsonArray();
			for (JsonElement e : store.list("oneyuan_carts")) {
				JsonObject c = e.getAsJsonObject();
				if (!text(c, "user_id").equals(p.get("user_id"))) {
					continue;
				}
				JsonObject term = OneYuan.term(store, text(c, "term_id"));
				if (intOf(term, "status") != OneYuan.SELLING) {
					// the term is full: the cart item moves on to the product's term on sale
					term = OneYuan.resolveTerm(store, text(c, "prod_id"), "0");
					c.addProperty("term_id", text(term, "id"));
				}
				JsonObject product = OneYuan.product(store, text(c, "prod_id"));
				JsonObject item = new JsonObject();
				item.addProperty("id", text(c, "id"));
				item.addProperty("prod_id", text(product, "id"));
				item.addProperty("prod_name", text(product, "name"));
				item.addProperty("prod_picture", OneYuan.picture(product));
				item.addProperty("term_id", text(term, "id"));
				item.addProperty("total_count", intOf(term, "total_count"));
				item.addProperty("left_count", OneYuan.left(term));
				item.addProperty("planned_count", intOf(c, "buy_count"));
				item.addProperty("buy_count", intOf(term, "status") == OneYuan.SELLING
						? Math.min(intOf(c, "buy_count"), OneYuan.canBuy(store, term, p.get("user_id"))) : 0);
				item.addProperty("max_count", intOf(product, "max_buy"));
				items.add(item);
			}
			return ok(items);
		});
		t.put("payOneShoppingCart", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "请先登录");
			}
			OneYuan.settle(store);
			JsonArray items;
			try {
				items = JsonParser.parseString(p.get("items")).getAsJsonArray();
			} catch (RuntimeException e) {
				return fail("502", "参数错误");
			}
			if (items.size() == 0) {
				return fail("502", "请选择要支付的商品");
			}
			String userId = text(user, "id");
			// what each item can get now, so that nothing is bought when the balance is short
			List<JsonObject> terms = new ArrayList<JsonObject>();
			Map<String, Integer> taken = new HashMap<String, Integer>();
			int[] counts = new int[items.size()];
			int total = 0;
			for (int i = 0; i < items.size(); i++) {
				JsonObject item = items.get(i).getAsJsonObject();
				JsonObject term = OneYuan.term(store, text(item, "term_id"));
				if (term == null) {
					return fail("502", "期号不存在");
				}
				terms.add(term);
				String termId = text(term, "id");
				int already = taken.containsKey(termId) ? taken.get(termId) : 0;
				counts[i] = intOf(term, "status") == OneYuan.SELLING ? Math.max(0,
						Math.min(intOf(item, "buy_count"), OneYuan.canBuy(store, term, userId) - already)) : 0;
				taken.put(termId, already + counts[i]);
				total += counts[i];
			}
			double balance = user.get("balance").getAsDouble();
			if (balance < total) {
				return fail("502", "余额不足");
			}
			user.addProperty("balance", cents(balance - total));
			if (total > 0) {
				addMoneyRecord(store, userId, "cost", total);
			}
			JsonArray bought = new JsonArray();
			JsonArray carts = store.list("oneyuan_carts");
			for (int i = 0; i < items.size(); i++) {
				JsonObject term = terms.get(i);
				JsonObject product = OneYuan.product(store, text(term, "prod_id"));
				if (counts[i] > 0) {
					OneYuan.buy(store, term, userId, counts[i]);
				}
				JsonObject cart = store.find("oneyuan_carts", "id", text(items.get(i).getAsJsonObject(), "cart_id"));
				if (cart != null && text(cart, "user_id").equals(userId)) {
					carts.remove(cart);
				}
				JsonObject line = new JsonObject();
				line.addProperty("prod_name", text(product, "name"));
				line.addProperty("pro_pic", OneYuan.picture(product));
				line.addProperty("buy_count", counts[i]);
				line.addProperty("status", counts[i] > 0 ? 1 : 2);
				bought.add(line);
			}
			JsonObject order = new JsonObject();
			order.add("buy_list", bought);
			return ok(order);
		});
		t.put("getMyBalance", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "请先登录");
			}
			JsonObject balance = new JsonObject();
			balance.addProperty("money", money(user.get("balance").getAsDouble()));
			return ok(balance);
		});
		t.put("getOneShoppingCmtList", (store, p) -> oneYuanComments(store, p, "prod_id"));
		t.put("getOneShoppingMyCmtList", (store, p) -> oneYuanComments(store, p, "user_id"));
		t.put("publishOneShoppingComment", (store, p) -> {
			OneYuan.settle(store);
			JsonObject term = OneYuan.term(store, p.get("term_id"));
			if (term == null || intOf(term, "status") != OneYuan.DRAWN
					|| !p.get("user_id").equals(text(term, "winner_id"))) {
				return fail("502", "只有本期的获得者才能晒单");
			}
			if (OneYuan.comment(store, text(term, "id")) != null) {
				return fail("502", "您已晒过单了");
			}
			String content = p.get("content");
			if (content == null || content.trim().isEmpty()) {
				return fail("502", "晒单内容不能为空");
			}
			JsonArray pictures = new JsonArray();
			for (String url : (p.get("pictures") == null ? "" : p.get("pictures")).split(",")) {
				if (!url.trim().isEmpty()) {
					pictures.add(url.trim());
				}
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("prod_id", text(term, "prod_id"));
			comment.addProperty("term_id", text(term, "id"));
			comment.addProperty("user_id", p.get("user_id"));
			comment.addProperty("content", content.trim());
			comment.add("pictures", pictures);
			comment.addProperty("time", formatTime(System.currentTimeMillis()));
			store.add("oneyuan_comments", comment);
			return ok("晒单成功");
		});
		t.put("getOneShoppingMyWinnerRecordList", (store, p) -> {
			OneYuan.settle(store);
			String userId = p.get("user_id");
			List<JsonObject> won = new ArrayList<JsonObject>();
			for (JsonObject term : OneYuan.terms(store, null)) {
				if (userId != null && userId.equals(text(term, "winner_id"))) {
					won.add(0, term);
				}
			}
			JsonArray items = new JsonArray();
			for (JsonObject term : won) {
				JsonObject product = OneYuan.product(store, text(term, "prod_id"));
				JsonObject item = new JsonObject();
				item.addProperty("prod_id", text(product, "id"));
				item.addProperty("prod_name", text(product, "name"));
				item.addProperty("prod_picture", OneYuan.picture(product));
				item.addProperty("term_id", text(term, "id"));
				item.addProperty("term_no", text(term, "term_no"));
				item.addProperty("total_count", intOf(term, "total_count"));
				item.addProperty("buy_count", OneYuan.bought(store, text(term, "id"), userId));
				item.addProperty("selected_no", text(term, "selected_no"));
				item.addProperty("end_time", text(term, "end_time"));
				item.addProperty("verify_code", text(term, "verify_code"));
				item.addProperty("is_received", intOf(term, "is_received"));
				item.addProperty("is_cmt", OneYuan.comment(store, text(term, "id")) == null ? 0 : 1);
				items.add(item);
			}
			return ok(page(items, p.get("page")));
		});
		t.put("getOneShoppingWinnerRecordList", (store, p) -> {
			OneYuan.settle(store);
			List<JsonObject> terms = OneYuan.terms(store, p.get("prod_id"));
			JsonArray items = new JsonArray();
			for (int i = terms.size() - 1; i >= 0; i--) {
				JsonObject term = terms.get(i);
				if (intOf(term, "status") == OneYuan.SELLING) {
					continue;
				}
				JsonObject item = new JsonObject();
				item.addProperty("term_id", text(term, "id"));
				item.addProperty("term_no", text(term, "term_no"));
				if (intOf(term, "status") == OneYuan.DRAWN) {
					OneYuan.addWinner(store, term, item, "open_number");
				}
				items.add(item);
			}
			return ok(page(items, p.get("page")));
		});
		t.put("getOneShoppingMyBuyList", (store, p) -> {
			OneYuan.settle(store);
			String userId = p.get("user_id");
			String type = p.get("type");
			// the user's terms, the one last bought in first
			List<String> termIds = new ArrayList<String>();
			for (JsonElement e : store.list("oneyuan_buys")) {
				JsonObject buy = e.getAsJsonObject();
				if (text(buy, "user_id").equals(userId) && intOf(buy, "hidden") == 0) {
					termIds.remove(text(buy, "term_id"));
					termIds.add(0, text(buy, "term_id"));
				}
			}
			JsonArray items = new JsonArray();
			for (String termId : termIds) {
				JsonObject term = OneYuan.term(store, termId);
				int status = intOf(term, "status");
				if ("1".equals(type) && status == OneYuan.DRAWN || "2".equals(type) && status != OneYuan.DRAWN) {
					continue;
				}
				JsonObject product = OneYuan.product(store, text(term, "prod_id"));
				JsonObject item = new JsonObject();
				item.addProperty("prod_id", text(product, "id"));
				item.addProperty("prod_name", text(product, "name"));
				item.addProperty("prod_picture", OneYuan.picture(product));
				item.addProperty("term_id", termId);
				item.addProperty("term_no", text(term, "term_no"));
				item.addProperty("total_count", intOf(term, "total_count"));
				item.addProperty("actual_count", intOf(term, "actual_count"));
				item.addProperty("buy_count", OneYuan.bought(store, termId, userId));
				item.addProperty("status", status);
				if (status == OneYuan.DRAWN) {
					JsonObject winner = new JsonObject();
					OneYuan.addWinner(store, term, winner, "selected_no");
					for (String key : new String[] { "userid", "nickname", "selected_no", "end_time" }) {
						item.add(key, winner.get(key));
					}
				}
				items.add(item);
			}
			return ok(page(items, p.get("page")));
		});
		t.put("deleteOneShoppingMyBuyRecord", (store, p) -> {
			String termId = p.get("term_id") == null ? "" : p.get("term_id");
			List<JsonObject> buys = OneYuan.buys(store, termId, p.get("user_id"));
			if (buys.isEmpty()) {
				return fail("502", "没有该期的参与记录");
			}
			for (JsonObject buy : buys) {
				buy.addProperty("hidden", 1);
			}
			return ok("删除成功");
		});
		t.put("getOneShoppingMyBuyDetail", (store, p) -> {
			JsonArray numbers = new JsonArray();
			String termId = p.get("term_id") == null ? "" : p.get("term_id");
			for (JsonObject buy : OneYuan.buys(store, termId, p.get("user_id"))) {
				for (JsonElement no : buy.getAsJsonArray("numbers")) {
					JsonObject number = new JsonObject();
					number.add("buy_no", no);
					numbers.add(number);
				}
			}
			return ok(numbers);
		});

		// the methods of the other parts of the app, each in a file of its own
		CartMethods.register(t);
		FindShopMethods.register(t);
		ClassifiedsMethods.register(t);
		TakeAwayMethods.register(t);
		ForumMethods.register(t);

		// getShopDetail is sent by the yellow pages and by the find-shop screens with the same
		// parameters: a yellow page's shopid gets its detail, any other the find-shop answer (kept
		// after every register call so that it wraps whichever they put)
		Method shopDetail = t.get("getShopDetail");
		t.put("getShopDetail", (store, p) -> {
			JsonObject yellowPage = ClassifiedsMethods.yellowPageDetail(store, p);
			return yellowPage != null ? yellowPage : shopDetail.call(store, p);
		});

		TABLE = Collections.unmodifiableMap(t);
	}

	private ApiMethods() {
	}

	/**
	 * Runs a method of the table; a method it doesn't know answers "503".
	 */
	public static JsonObject call(ApiStore store, String method, Map<String, String> params) {
		Method m = TABLE.get(method);
		if (m == null) {
			return fail("503", "unknown method: " + method);
		}
		synchronized (store) {
			return m.call(store, params);
		}
	}

	static JsonObject ok(JsonElement msg) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", "500");
		answer.add("msg", msg);
		return answer;
	}

	static JsonObject ok(String msg) {
		return ok(new JsonPrimitive(msg));
	}

	static JsonObject fail(String code, String reason) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("msg", reason);
		return answer;
	}

	/**
	 * The home page's lists: the system info's key, the method of the table that gives the list
	 * (the one the section's "more" screen opens on), the member of its answer holding the list
	 * ("" the answer itself), and one parameter's name and value; the first page of each.
	 */
	private static final String[][] HOME_LISTS = { { "productlist", "getProdList", "", "recommended", "1" },
			{ "shoplist", "getRCShopList", "", "type", "1" },
			{ "panicprodlist", "getPanicProList", "prodlist", "page", "0" },
			{ "timelist", "getLimittimeProduct", "", "page", "0" },
			{ "grouplist", "getGroupBuyingThread", "", "page", "0" },
			{ "scorelist", "getJifenProdList", "", "page", "0" },
			{ "onelist", "getOneYuanIndex", "openlist", "open_only", "1" },
			{ "bbslist", "bbsindex", "bbslist", "page", "0" },
			{ "usedlist", "getUsedList", "", "page", "0" },
			{ "houselist", "getHouseList", "", "page", "0" },
			{ "joblist", "getRecruitList", "", "page", "0" } };

	/**
	 * The list that method answers when called with the one parameter (name, value), taken from
	 * the member of its answer ("" the answer itself); empty when it fails or isn't there.
	 */
	private static JsonArray homeList(ApiStore store, String method, String member, String name, String value) {
		Map<String, String> p = new HashMap<String, String>();
		p.put(name, value);
		JsonObject answer = call(store, method, p);
		JsonElement msg = answer.get("msg");
		if (!"500".equals(text(answer, "code"))) {
			return new JsonArray();
		}
		msg = member.isEmpty() || !msg.isJsonObject() ? msg : msg.getAsJsonObject().get(member);
		return msg != null && msg.isJsonArray() ? msg.getAsJsonArray() : new JsonArray();
	}

	/**
	 * The upload server's address that the system info names (aboutus.server, the app uploading to
	 * it + "uploadify.php"): the setting ApiServer.UPLOAD_ADDRESS_PROPERTY when given, else the
	 * seed's.
	 */
	static String uploadServer(ApiStore store) {
		return System.getProperty(ApiServer.UPLOAD_ADDRESS_PROPERTY,
				text(store.object("system_info").getAsJsonObject("aboutus"), "server"));
	}

	private static JsonObject findUser(ApiStore store, String mobile) {
		return mobile == null || mobile.isEmpty() ? null : store.find("users", "mobile", mobile);
	}

	/**
	 * The user as the app gets it: every field but the password.
	 */
	private static JsonObject publicUser(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.remove("password");
		return copy;
	}

	/**
	 * Sends a verification code (type 1 register, 2 forgotten password): a real gateway would text
	 * or call the phone; here it goes to the log and the store's "sms_codes".
	 */
	private static JsonObject sendCode(ApiStore store, Map<String, String> p, String way) {
		String mobile = p.get("mobile");
		String type = p.get("type");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return fail("502", "手机号码格式不正确");
		}
		boolean known = findUser(store, mobile) != null;
		if (("1".equals(type) || "3".equals(type)) && known) {
			return fail("502", "该手机号已注册");
		}
		if ("2".equals(type) && !known) {
			return fail("502", "该手机号未注册");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		JsonObject sms = new JsonObject();
		sms.addProperty("mobile", mobile);
		sms.addProperty("type", type);
		sms.addProperty("way", way);
		sms.addProperty("code", code);
		sms.addProperty("time", System.currentTimeMillis() / 1000);
		store.add("sms_codes", sms);
		LOG.info("SMS (" + way + ") to " + mobile + ": verification code " + code);
		return ok("验证码已发送");
	}

	private static boolean codeMatches(ApiStore store, String mobile, String type, String code) {
		JsonObject sms = store.find("sms_codes", "mobile", mobile);
		return sms != null && text(sms, "type").equals(type) && text(sms, "code").equals(code);
	}

	private static void removeCodes(ApiStore store, String mobile) {
		JsonArray codes = store.list("sms_codes");
		for (int i = codes.size() - 1; i >= 0; i--) {
			if (mobile.equals(text(codes.get(i).getAsJsonObject(), "mobile"))) {
				codes.remove(i);
			}
		}
	}

	private static void count(ApiStore store, String kind, String key) {
		if (key == null || key.isEmpty()) {
			return;
		}
		JsonObject counts = store.object(kind);
		counts.addProperty(key, counts.has(key) ? counts.get(key).getAsInt() + 1 : 1);
	}

	/**
	 * Page number page (from 0, text) of the records, PAGE_SIZE a page.
	 */
	static JsonArray page(JsonArray records, String page) {
		return page(records, page, PAGE_SIZE);
	}

	/**
	 * Page number page (from 0, text) of the records, size a page.
	 */
	static JsonArray page(JsonArray records, String page, int size) {
		int from = (page == null || !page.matches("\\d+") ? 0 : Integer.parseInt(page)) * size;
		JsonArray out = new JsonArray();
		for (int i = from; i < records.size() && i < from + size; i++) {
			out.add(records.get(i));
		}
		return out;
	}

	/**
	 * Compares dotted versions by their numbers: "1.10" is after "1.9".
	 */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int xi = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int yi = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (xi != yi) {
				return xi < yi ? -1 : 1;
			}
		}
		return 0;
	}

	static long nowSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * A time as the app shows it, "yyyy-MM-dd HH:mm:ss".
	 */
	static String formatTime(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/**
	 * A whole-number field of a record (number or text), 0 when absent.
	 */
	static int intOf(JsonObject record, String key) {
		JsonElement e = record == null ? null : record.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	/**
	 * How many records of a kind have every given field (key, value, key, value...) equal.
	 */
	static int countWhere(ApiStore store, String kind, String... keyValues) {
		int count = 0;
		for (JsonElement e : store.list(kind)) {
			boolean all = true;
			for (int i = 0; i < keyValues.length; i += 2) {
				all &= keyValues[i + 1] != null && keyValues[i + 1].equals(text(e.getAsJsonObject(), keyValues[i]));
			}
			count += all ? 1 : 0;
		}
		return count;
	}

	/**
	 * An amount as text with two decimals.
	 */
	static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	static double cents(double amount) {
		return Math.round(amount * 100) / 100.0;
	}

	/**
	 * The user as PersonalBean reads it: every field but the password, the signature as isign and
	 * the points as score.
	 */
	private static JsonObject person(JsonObject user) {
		JsonObject person = publicUser(user);
		person.addProperty("isign", text(user, "isgin"));
		person.addProperty("score", text(user, "jifen"));
		return person;
	}

	/**
	 * Sets prefix_id (province, city or district) and prefix (its name from "regions"; the name
	 * kept when the id is unchanged, else "" for an id the store doesn't know).
	 */
	private static void setRegion(ApiStore store, JsonObject record, String prefix, String id) {
		id = id == null ? "" : id;
		JsonObject region = region(store, prefix, id);
		String name = region != null ? text(region, "name")
				: id.equals(text(record, prefix + "_id")) && record.has(prefix) ? text(record, prefix) : "";
		record.addProperty(prefix + "_id", id);
		record.addProperty(prefix, name);
	}

	/**
	 * The region of a level (province, city, district) by id or by its national code ("code", which
	 * the profile sends), or null. The levels number their regions apart, as the app's own region
	 * list does, so an id is known only with its level.
	 */
	static JsonObject region(ApiStore store, String level, String id) {
		for (JsonElement e : store.list("regions")) {
			JsonObject region = e.getAsJsonObject();
			if (level.equals(text(region, "level"))
					&& (text(region, "id").equals(id) || region.has("code") && text(region, "code").equals(id))) {
				return region;
			}
		}
		return null;
	}

	/**
	 * The kind and id field of collection type, null for an unknown type.
	 */
	private static String[] collectKind(String type) {
		return type != null && type.matches("[1-7]") ? COLLECT_KINDS[Integer.parseInt(type)] : null;
	}

	/**
	 * The user's addresses, the default one first.
	 */
	private static JsonArray addresses(ApiStore store, String userId) {
		JsonArray found = new JsonArray();
		JsonArray others = new JsonArray();
		for (JsonElement e : store.list("addresses")) {
			JsonObject address = e.getAsJsonObject();
			if (text(address, "user_id").equals(userId)) {
				("1".equals(text(address, "default_flag")) ? found : others).add(address);
			}
		}
		found.addAll(others);
		return found;
	}

	private static JsonObject address(ApiStore store, String userId, String addressId) {
		JsonObject address = store.find("addresses", "address_id", addressId);
		return address != null && text(address, "user_id").equals(userId) ? address : null;
	}

	/**
	 * Fills an address from the call; the refusal when a field is missing or wrong, else null.
	 */
	private static JsonObject setAddress(ApiStore store, JsonObject address, Map<String, String> p) {
		for (String key : new String[] { "contact", "mobile", "province_id", "city_id", "address" }) {
			if (p.get(key) == null || p.get(key).trim().isEmpty()) {
				return fail("502", "请填写完整的收货地址");
			}
		}
		if (!p.get("mobile").matches("1\\d{10}")) {
			return fail("502", "手机号码格式不正确");
		}
		address.addProperty("contact", p.get("contact").trim());
		address.addProperty("mobile", p.get("mobile"));
		setRegion(store, address, "province", p.get("province_id"));
		setRegion(store, address, "city", p.get("city_id"));
		setRegion(store, address, "district", p.get("district_id"));
		address.addProperty("address", p.get("address").trim());
		address.addProperty("zipcode", p.get("zipcode") == null ? "" : p.get("zipcode"));
		if (!address.has("default_flag")) {
			address.addProperty("default_flag", "0");
		}
		if ("1".equals(p.get("default_flag"))) {
			makeDefault(store, address);
		}
		return null;
	}

	private static void makeDefault(ApiStore store, JsonObject address) {
		for (JsonElement e : store.list("addresses")) {
			JsonObject other = e.getAsJsonObject();
			if (text(other, "user_id").equals(text(address, "user_id"))) {
				other.addProperty("default_flag", "0");
			}
		}
		address.addProperty("default_flag", "1");
	}

	/**
	 * The coupons of a state for the user: 0 to be got (not got, not expired, some left), 1 used,
	 * 2 got and expired, 3 got and usable. With shopId, that shop's (and, to use, the platform's:
	 * shopid 0) only.
	 */
	static JsonArray coupons(ApiStore store, String userId, int state, String shopId) {
		String today = today();
		JsonArray found = new JsonArray();
		for (JsonElement e : store.list("coupons")) {
			JsonObject coupon = e.getAsJsonObject();
			String shop = text(coupon, "shopid");
			if (shopId != null && !shopId.equals(shop) && !(state == 3 && "0".equals(shop))) {
				continue;
			}
			JsonObject got = userCoupon(store, userId, text(coupon, "id"));
			boolean expired = text(coupon, "to_time").compareTo(today) < 0;
			boolean in;
			switch (state) {
				case 0:
					in = got == null && !expired && countWhere(store, "user_coupons", "coupon_id",
							text(coupon, "id")) < intOf(coupon, "total");
					break;
				case 1:
					in = got != null && intOf(got, "used") == 1;
					break;
				case 2:
					in = got != null && intOf(got, "used") == 0 && expired;
					break;
				default:
					in = got != null && intOf(got, "used") == 0 && !expired;
			}
			if (in) {
				found.add(coupon);
			}
		}
		return found;
	}

	/**
	 * The page of the one-yuan comments whose key is the call's parameter key, the newest first, as
	 * OneYuan.commentItem.
	 */
	private static JsonObject oneYuanComments(ApiStore store, Map<String, String> p, String key) {
		JsonArray items = new JsonArray();
		JsonArray comments = store.list("oneyuan_comments");
		for (int i = comments.size() - 1; i >= 0; i--) {
			JsonObject comment = comments.get(i).getAsJsonObject();
			if (text(comment, key).equals(p.get(key))) {
				items.add(OneYuan.commentItem(store, comment));
			}
		}
		return ok(page(items, p.get("page")));
	}

	/**
	 * Gives the user a coupon of "coupons", got at now (ms): a record of "user_coupons".
	 */
	static void giveCoupon(ApiStore store, String userId, JsonObject coupon, long now) {
		JsonObject got = new JsonObject();
		got.addProperty("user_id", userId);
		got.addProperty("coupon_id", text(coupon, "id"));
		got.addProperty("used", 0);
		got.addProperty("time", formatTime(now));
		store.add("user_coupons", got);
	}

	static JsonObject userCoupon(ApiStore store, String userId, String couponId) {
		for (JsonElement e : store.list("user_coupons")) {
			JsonObject got = e.getAsJsonObject();
			if (text(got, "user_id").equals(userId) && text(got, "coupon_id").equals(couponId)) {
				return got;
			}
		}
		return null;
	}

	/**
	 * The sum of the user's "money_records" of a kind: deposit (recharged), lucky (from red
	 * packets), cost (spent).
	 */
	private static double moneySum(ApiStore store, String userId, String kind) {
		double sum = 0;
		for (JsonElement e : store.list("money_records")) {
			JsonObject record = e.getAsJsonObject();
			if (text(record, "user_id").equals(userId) && text(record, "kind").equals(kind)) {
				sum += record.get("amount").getAsDouble();
			}
		}
		return cents(sum);
	}

	static void addMoneyRecord(ApiStore store, String userId, String kind, double amount) {
		JsonObject record = new JsonObject();
		record.addProperty("user_id", userId);
		record.addProperty("kind", kind);
		record.addProperty("amount", amount);
		record.addProperty("time", formatTime(System.currentTimeMillis()));
		store.add("money_records", record);
	}

	/**
	 * The WeChat prepaid order for a recharge order, from the weixin payment's config (what
	 * WeChat's unified order would answer, signed with the config's apikey the way WeChat signs:
	 * MD5 of the sorted key=value pairs and key=apikey; the WeChat stand-in never pays it).
	 */
	static JsonObject weixinPrepay(JsonObject payment, String orderId) {
		JsonObject config = payment.get("config").isJsonObject() ? payment.getAsJsonObject("config")
				: new JsonObject();
		Map<String, String> fields = new TreeMap<String, String>();
		fields.put("appid", text(config, "appid"));
		fields.put("partnerid", text(config, "partnerid"));
		fields.put("prepayid", "wx" + nowSeconds() + orderId);
		fields.put("noncestr", String.format("%032x", new BigInteger(128, RANDOM)));
		fields.put("timestamp", String.valueOf(nowSeconds()));
		fields.put("package", "Sign=WXPay");
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> f : fields.entrySet()) {
			signed.append(f.getKey()).append('=').append(f.getValue()).append('&');
		}
		signed.append("key=").append(text(config, "apikey"));
		JsonObject prepay = new JsonObject();
		for (Map.Entry<String, String> f : fields.entrySet()) {
			prepay.addProperty(f.getKey(), f.getValue());
		}
		prepay.addProperty("apikey", text(config, "apikey"));
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
			prepay.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		return prepay;
	}
}
