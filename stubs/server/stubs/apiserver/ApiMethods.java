/*
 * Stand-in for the maker's SOAP API server (apiserver_1city.php), which can't be had: the methods it
 * answers, computed from the call's parameters and the store.
 */
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import static stubs.apiserver.ApiStore.text;

/**
 * Every answer is {"code":..., "msg":...}: code "500" with the data in msg, or a failure code with
 * the reason in msg ("501" wrong name or password / already the latest version, "502" refused,
 * "503" unknown method).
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
	private static final SecureRandom RANDOM = new SecureRandom();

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
			return ok(store.object("system_info"));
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
			JsonArray times = panic.getAsJsonArray("times");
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
		t.put("getRCShopList", (store, p) -> {
			JsonArray shops = new JsonArray();
			for (JsonElement e : store.list("shops")) {
				if (text(e.getAsJsonObject(), "recommended").equals(p.get("type"))) {
					shops.add(e);
				}
			}
			return ok(page(shops, p.get("page")));
		});

		// collecting and sharing
		t.put("collection", (store, p) -> {
			String userId = p.get("user_id");
			if (store.find("users", "id", userId) == null) {
				return fail("502", "请先登录");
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
			share.addProperty("content_url", p.get("content_url"));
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
		if ("1".equals(type) && known) {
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
	private static JsonArray page(JsonArray records, String page) {
		int from = (page == null || !page.matches("\\d+") ? 0 : Integer.parseInt(page)) * PAGE_SIZE;
		JsonArray out = new JsonArray();
		for (int i = from; i < records.size() && i < from + PAGE_SIZE; i++) {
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
}
