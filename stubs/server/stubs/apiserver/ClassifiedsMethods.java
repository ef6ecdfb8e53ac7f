/*
 * Stand-in for the maker's SOAP API server (apiserver_1city.php), which can't be had: the methods of
 * the classifieds (houses to rent, used goods, city news, job offers, yellow pages and the comments
 * on them, reports), computed from the call's parameters and the store.
 */
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.apiserver.ApiMethods.fail;
import static stubs.apiserver.ApiMethods.intOf;
import static stubs.apiserver.ApiMethods.ok;
import static stubs.apiserver.ApiMethods.page;
import static stubs.apiserver.ApiStore.text;

/**
 * Kinds: "houses" and "used_goods" (published by users: the list fields and what the detail shows;
 * identity "0" person, "1" agency), "house_villages", "news" (type: a category of system_info's
 * news), "recruits" (type_id: a category of system_info's job), "yellow_pages" (type: a category
 * of system_info's yellow), "yellow_comments" (on a yellow page, type 2, or a news item, type 3),
 * "reports", and "publish_rewards" (the points and experience a user gets for publishing into a
 * kind). The equipment a house may have, the used-goods categories and the districts are
 * system_info's furniture, used and district, the lists the app shows.
 *
 * getShopDetail is sent by the yellow pages and by the find-shop screens alike (shopid, user_id):
 * yellowPageDetail answers it for a yellow page and null for any other shopid.
 */
final class ClassifiedsMethods {

	/**
	 * The names the house detail shows for the ids the publish form sends: rental_type (radio
	 * group), orientation and renovation_type (the row of the choice list), housing_type (radio
	 * group).
	 */
	private static final String[] RENTAL_MODES = { "整租", "合租" };
	private static final String[] ORIENTATIONS = { "东", "南", "西", "北", "东南", "东北", "西南", "西北", "南北", "东西" };
	private static final String[] RENOVATION_TYPES = { "毛坯", "简单装修", "中等装修", "精装修", "豪华装修" };
	private static final String[] HOUSING_TYPES = { "住宅", "商业" };

	private static final int VILLAGE_PAGE_SIZE = 50;

	/**
	 * What a report is about, by ReportFromType: 1 forum post, 2 house, 3 used goods.
	 */
	private static final String[] REPORT_KINDS = { null, "forum_posts", "houses", "used_goods" };

	/**
	 * Comment types (as the collection types): 2 yellow page, 3 news.
	 */
	private static final String COMMENT_YELLOW_PAGE = "2";
	private static final String COMMENT_NEWS = "3";

	private ClassifiedsMethods() {
	}

	static void register(Map<String, ApiMethods.Method> t) {

		// houses to rent
		t.put("getHouseList", (store, p) -> {
			String userId = p.get("user_id");
			String room = anyFilter(either(p, "room", "room_type"));
			String hall = anyFilter(p.get("hall"));
			String identity = anyFilter(either(p, "identity", "from"));
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : store.list("houses")) {
				JsonObject house = e.getAsJsonObject();
				if (userId != null && !userId.isEmpty() && !userId.equals(text(house, "user_id"))
						|| !inRange(str(house, "rent"), p.get("min_rent"), p.get("max_rent"))
						|| room != null && !hasRooms(house, room)
						|| hall != null && !hall.equals(str(house, "hall"))
						// the list's "1" person and "2" agency are the stored "0" and "1"
						|| identity != null && !("1".equals(identity) && "0".equals(identity(house))
								|| "2".equals(identity) && "1".equals(identity(house)))) {
					continue;
				}
				found.add(house);
			}
			found.sort(newestFirst("creation_time"));
			JsonArray items = new JsonArray();
			for (JsonObject house : found) {
				items.add(fields(house, "id", "user_id", "title", "image", "address", "rent", "room", "housing_area"));
			}
			return ok(page(items, p.get("page")));
		});
		t.put("getHouseDetail", (store, p) -> {
			JsonObject house = store.find("houses", "id", p.get("id"));
			if (house == null) {
				return fail("502", "房屋信息不存在");
			}
			house.addProperty("readcount", intOf(house, "readcount") + 1);
			JsonObject detail = fields(house, "id", "title", "rent", "housing_area", "village", "address", "link_man",
					"mobile", "description", "creation_time");
			addOwner(store, detail, house);
			detail.add("images", images(house));
			detail.addProperty("rental_mode", name(RENTAL_MODES, str(house, "rental_type")));
			detail.addProperty("orientation", name(ORIENTATIONS, str(house, "orientation")));
			detail.addProperty("renovation_type", name(RENOVATION_TYPES, str(house, "renovation_type")));
			detail.addProperty("housing_type", name(HOUSING_TYPES, str(house, "housing_type")));
			detail.addProperty("floor", str(house, "the_floor").isEmpty() ? ""
					: str(house, "the_floor") + "/" + str(house, "highest_floor") + "层");
			detail.addProperty("room_type", str(house, "room").isEmpty() ? ""
					: str(house, "room") + "室" + str(house, "hall") + "厅" + str(house, "bathroom") + "卫");
			detail.add("equipment", equipment(store, house));
			detail.addProperty("identity", identity(house));
			detail.addProperty("readcount", String.valueOf(intOf(house, "readcount")));
			detail.addProperty("collect_flag", collected(store, p.get("user_id"), "6", str(house, "id")) ? "1" : "0");
			return ok(detail);
		});
		t.put("getVillageList", (store, p) -> {
			String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
			JsonArray villages = new JsonArray();
			for (JsonElement e : store.list("house_villages")) {
				if (str(e.getAsJsonObject(), "name").contains(keyword)) {
					villages.add(e);
				}
			}
			return ok(page(villages, p.get("page"), VILLAGE_PAGE_SIZE));
		});
		t.put("houseCreate", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "请先登录");
			}
			JsonObject village = store.find("house_villages", "id", p.get("village_id"));
			if (village == null) {
				return fail("502", "请选择小区");
			}
			JsonArray pictures = pictures(p.get("images"));
			if (pictures == null) {
				return fail("502", "图片格式错误");
			}
			JsonObject refused = refuseContact(p);
			if (refused != null) {
				return refused;
			}
			if (!isAmount(p.get("rent"))) {
				return fail("502", "请填写正确的租金");
			}
			JsonObject house = new JsonObject();
			house.addProperty("user_id", text(user, "id"));
			house.addProperty("title", p.get("title").trim());
			house.addProperty("image", firstThumb(pictures));
			house.add("images", urls(pictures));
			house.addProperty("village_id", text(village, "id"));
			house.addProperty("village", str(village, "name"));
			house.addProperty("address", str(village, "district"));
			for (String key : new String[] { "rent", "room", "hall", "bathroom", "housing_area", "the_floor",
					"highest_floor", "bet", "pay", "orientation", "renovation_type", "housing_type", "rental_type",
					"equipment", "type" }) {
				house.addProperty(key, p.get(key) == null ? "" : p.get(key).trim());
			}
			house.addProperty("link_man", p.get("link_man").trim());
			house.addProperty("mobile", p.get("mobile").trim());
			house.addProperty("description", p.get("description") == null ? "" : p.get("description").trim());
			house.addProperty("identity", "1".equals(p.get("identity")) ? "1" : "0");
			house.addProperty("creation_time", ApiMethods.formatTime(System.currentTimeMillis()));
			house.addProperty("readcount", 0);
			store.add("houses", house);
			return ok(reward(store, user, "houses"));
		});
		t.put("houseDelete", (store, p) -> {
			JsonObject house = store.find("houses", "id", p.get("id"));
			if (house == null) {
				return fail("502", "房屋信息不存在");
			}
			if (!str(house, "user_id").equals(p.get("user_id"))) {
				return fail("502", "只能删除自己发布的房屋");
			}
			store.list("houses").remove(house);
			return ok("删除成功");
		});

		// used goods
		t.put("getUsedList", (store, p) -> {
			String userId = p.get("user_id");
			String parentId = anyFilter(p.get("parent_id"));
			String typeId = anyFilter(p.get("type_id"));
			String districtId = anyFilter(p.get("district_id"));
			String identity = anyFilter(p.get("identity"));
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : store.list("used_goods")) {
				JsonObject used = e.getAsJsonObject();
				if (userId != null && !userId.isEmpty() && !userId.equals(text(used, "user_id"))
						|| parentId != null && !parentId.equals(str(used, "parent_id"))
						|| typeId != null && !typeId.equals(str(used, "type_id"))
						|| districtId != null && !districtId.equals(str(used, "district_id"))
						|| identity != null && !identity.equals(identity(used))
						|| !inRange(str(used, "price"), p.get("min_price"), p.get("max_price"))) {
					continue;
				}
				found.add(used);
			}
			found.sort(newestFirst("creation_time"));
			JsonArray items = new JsonArray();
			for (JsonObject used : found) {
				items.add(fields(used, "id", "title", "image", "district", "price"));
			}
			return ok(page(items, p.get("page")));
		});
		t.put("getUsedDetail", (store, p) -> {
			JsonObject used = store.find("used_goods", "id", p.get("id"));
			if (used == null) {
				return fail("502", "二手信息不存在");
			}
			used.addProperty("readcount", intOf(used, "readcount") + 1);
			JsonObject detail = fields(used, "id", "title", "price", "old", "district", "link_man", "mobile",
					"description", "creation_time");
			addOwner(store, detail, used);
			detail.add("images", images(used));
			JsonObject parent = category(store, str(used, "parent_id"));
			JsonObject type = parent == null ? null : subCategory(parent, str(used, "type_id"));
			detail.addProperty("parent_name", parent == null ? "" : str(parent, "title"));
			detail.addProperty("type_name", type == null ? "" : str(type, "title"));
			detail.addProperty("identity", identity(used));
			detail.addProperty("readcount", String.valueOf(intOf(used, "readcount")));
			detail.addProperty("collect_flag", collected(store, p.get("user_id"), "7", str(used, "id")) ? "1" : "0");
			return ok(detail);
		});
		t.put("usedCreate", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "请先登录");
			}
			JsonObject parent = category(store, p.get("parent_id"));
			String typeId = p.get("type_id") == null ? "" : p.get("type_id");
			if (parent == null || !typeId.isEmpty() && !"0".equals(typeId) && subCategory(parent, typeId) == null) {
				return fail("502", "请选择分类");
			}
			JsonObject district = district(store, p.get("district_id"));
			if (district == null) {
				return fail("502", "请选择区域");
			}
			JsonArray pictures = pictures(p.get("images"));
			if (pictures == null) {
				return fail("502", "图片格式错误");
			}
			JsonObject refused = refuseContact(p);
			if (refused != null) {
				return refused;
			}
			if (!isAmount(p.get("price"))) {
				return fail("502", "请填写正确的价格");
			}
			JsonObject used = new JsonObject();
			used.addProperty("user_id", text(user, "id"));
			used.addProperty("title", p.get("title").trim());
			used.addProperty("image", firstThumb(pictures));
			used.add("images", urls(pictures));
			used.addProperty("district_id", str(district, "id"));
			used.addProperty("district", str(district, "name"));
			used.addProperty("price", p.get("price").trim());
			used.addProperty("pre_price", p.get("pre_price") == null ? "" : p.get("pre_price").trim());
			used.addProperty("old", p.get("old") == null ? "" : p.get("old").trim());
			used.addProperty("parent_id", str(parent, "id"));
			used.addProperty("type_id", typeId);
			used.addProperty("link_man", p.get("link_man").trim());
			used.addProperty("mobile", p.get("mobile").trim());
			used.addProperty("description", p.get("description") == null ? "" : p.get("description").trim());
			used.addProperty("identity", "1".equals(p.get("identity")) ? "1" : "0");
			used.addProperty("creation_time", ApiMethods.formatTime(System.currentTimeMillis()));
			used.addProperty("readcount", 0);
			store.add("used_goods", used);
			return ok(reward(store, user, "used_goods"));
		});
		t.put("usedDelete", (store, p) -> {
			JsonObject used = store.find("used_goods", "id", p.get("id"));
			if (used == null) {
				return fail("502", "二手信息不存在");
			}
			if (!str(used, "user_id").equals(p.get("user_id"))) {
				return fail("502", "只能删除自己发布的二手信息");
			}
			store.list("used_goods").remove(used);
			return ok("删除成功");
		});

		// city news
		t.put("getNewsListByType", (store, p) -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : store.list("news")) {
				if (str(e.getAsJsonObject(), "type").equals(p.get("type"))) {
					found.add(e.getAsJsonObject());
				}
			}
			found.sort(Comparator.comparingInt((JsonObject news) -> -intOf(news, "isTop")).thenComparing(
					newestFirst("date")));
			JsonArray items = new JsonArray();
			for (JsonObject news : found) {
				items.add(news);
			}
			return ok(page(items, p.get("page")));
		});
		t.put("getNewsDetailsById", (store, p) -> {
			JsonObject news = store.find("news", "id", p.get("id"));
			if (news == null) {
				return fail("502", "新闻不存在");
			}
			JsonObject detail = news.deepCopy();
			detail.addProperty("collect_flag", collected(store, p.get("user_id"), "3", str(news, "id")) ? "1" : "0");
			return ok(detail);
		});

		// job offers
		t.put("getRecruitList", (store, p) -> {
			String typeId = anyFilter(p.get("type_id"));
			String time = anyFilter(p.get("time"));
			String since = time == null || !time.matches("\\d{1,5}") ? ""
					: ApiMethods.formatTime(System.currentTimeMillis() - Long.parseLong(time) * 86400000L);
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : store.list("recruits")) {
				JsonObject recruit = e.getAsJsonObject();
				if ((typeId == null || typeId.equals(str(recruit, "type_id")))
						&& str(recruit, "creation_time").compareTo(since) >= 0) {
					found.add(recruit);
				}
			}
			found.sort(Comparator.comparingInt((JsonObject recruit) -> -intOf(recruit, "isTop")).thenComparing(
					newestFirst("creation_time")));
			JsonArray items = new JsonArray();
			for (JsonObject recruit : found) {
				items.add(recruit);
			}
			return ok(page(items, p.get("page")));
		});
		t.put("getRecruitDetail", (store, p) -> {
			JsonObject recruit = store.find("recruits", "id", p.get("id"));
			return recruit == null ? fail("502", "招聘信息不存在") : ok(recruit);
		});

		// yellow pages and the comments on them and on the news (getShopDetail: see yellowPageDetail)
		t.put("getYellowList", (store, p) -> {
			String type = anyFilter(p.get("type"));
			double latitude = number(p.get("latitude"));
			double longitude = number(p.get("longitude"));
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : store.list("yellow_pages")) {
				if (type == null || type.equals(str(e.getAsJsonObject(), "type"))) {
					found.add(e.getAsJsonObject());
				}
			}
			if (latitude == 0 && longitude == 0) {
				found.sort(newestFirst("creation_time"));
			} else {
				found.sort(Comparator.comparingDouble((JsonObject shop) -> distance(latitude, longitude,
						number(str(shop, "latitude")), number(str(shop, "longitude")))));
			}
			JsonArray items = new JsonArray();
			for (JsonObject shop : found) {
				JsonObject item = shop.deepCopy();
				item.addProperty("collect_count", String.valueOf(collectCount(store, shop)));
				item.addProperty("comment_count", String.valueOf(comments(store, COMMENT_YELLOW_PAGE,
						str(shop, "shopid")).size()));
				items.add(item);
			}
			return ok(page(items, p.get("page")));
		});
		t.put("setCallCount", (store, p) -> {
			JsonObject shop = store.find("yellow_pages", "shopid", p.get("shopid"));
			if (shop == null) {
				return fail("502", "商家不存在");
			}
			shop.addProperty("call_count", intOf(shop, "call_count") + 1);
			return ok("");
		});
		t.put("submitToYellowDiscuss", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("501", "请先登录");
			}
			if (intOf(user, "forbid") == 1) {
				return fail("504", "您已被禁言");
			}
			String content = p.get("content") == null ? "" : p.get("content").trim();
			if (content.isEmpty()) {
				return fail("501", "评论内容不能为空");
			}
			if (target(store, p.get("type"), p.get("id")) == null) {
				return fail("501", "评论的内容不存在");
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("type", p.get("type"));
			comment.addProperty("target_id", p.get("id"));
			comment.addProperty("user_id", text(user, "id"));
			comment.addProperty("content", content);
			comment.addProperty("time", ApiMethods.formatTime(System.currentTimeMillis()));
			store.add("yellow_comments", comment);
			return ok("评论成功");
		});
		t.put("getYellowPageCommentList", (store, p) -> ok(page(comments(store, p.get("type"), p.get("id")),
				p.get("page"))));

		// reports
		t.put("report", (store, p) -> {
			if (store.find("users", "id", p.get("user_id")) == null) {
				return fail("502", "请先登录");
			}
			String type = p.get("type");
			String kind = type != null && type.matches("[1-3]") ? REPORT_KINDS[Integer.parseInt(type)] : null;
			if (kind == null) {
				return fail("502", "举报类型错误");
			}
			if (store.find(kind, "id", p.get("id")) == null) {
				return fail("502", "举报的内容不存在");
			}
			String reason = p.get("report_type");
			if (reason == null || !reason.matches("[1-9]\\d*")) {
				return fail("502", "请选择举报原因");
			}
			JsonObject report = new JsonObject();
			report.addProperty("user_id", p.get("user_id"));
			report.addProperty("type", type);
			report.addProperty("item_id", p.get("id"));
			report.addProperty("report_type", reason);
			report.addProperty("content", p.get("content") == null ? "" : p.get("content").trim());
			report.addProperty("time", ApiMethods.formatTime(System.currentTimeMillis()));
			store.add("reports", report);
			return ok("举报成功");
		});
	}

	/**
	 * getShopDetail for a yellow page: its YellowPageDetailBean with the first page of its comments
	 * and whether user_id collected it; null when shopid is no yellow page (a shop of the find-shop
	 * screens, which send the same method and parameters).
	 */
	static JsonObject yellowPageDetail(ApiStore store, Map<String, String> p) {
		JsonObject shop = store.find("yellow_pages", "shopid", p.get("shopid"));
		if (shop == null) {
			return null;
		}
		JsonArray comments = comments(store, COMMENT_YELLOW_PAGE, str(shop, "shopid"));
		JsonObject detail = fields(shop, "shopid", "shop_name", "telephone", "description", "address", "longitude",
				"latitude", "creation_time", "logo_pic");
		detail.addProperty("comment_count", comments.size());
		detail.addProperty("collect_count", collectCount(store, shop));
		detail.addProperty("share_count", intOf(shop, "share_count"));
		detail.addProperty("collect_flag", collected(store, p.get("user_id"), "2", str(shop, "shopid")) ? "1" : "0");
		detail.add("comments", page(comments, "0"));
		return ok(detail);
	}

	/**
	 * A field of a record as text, "" when absent or null.
	 */
	private static String str(JsonObject record, String key) {
		String value = text(record, key);
		return value == null ? "" : value;
	}

	/**
	 * A copy of the given fields of a record, each as text ("" when absent).
	 */
	private static JsonObject fields(JsonObject record, String... keys) {
		JsonObject copy = new JsonObject();
		for (String key : keys) {
			copy.addProperty(key, str(record, key));
		}
		return copy;
	}

	/**
	 * The first of two parameters that is given (not null or "").
	 */
	private static String either(Map<String, String> p, String key, String otherKey) {
		String value = p.get(key);
		return value == null || value.isEmpty() ? p.get(otherKey) : value;
	}

	/**
	 * A list filter, null when it stands for any: null, "", "null" or "0".
	 */
	private static String anyFilter(String value) {
		return value == null || value.isEmpty() || "null".equals(value) || "0".equals(value) ? null : value;
	}

	/**
	 * A number given as text, 0 when none.
	 */
	private static double number(String text) {
		return text != null && text.trim().matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(text.trim()) : 0;
	}

	private static boolean isAmount(String text) {
		return text != null && text.trim().matches("\\d+(\\.\\d{1,2})?");
	}

	/**
	 * Whether an amount lies in [min, max), a bound of 0 or none being no bound.
	 */
	private static boolean inRange(String amount, String min, String max) {
		double value = number(amount);
		return value >= number(min) && (number(max) <= 0 || value < number(max));
	}

	/**
	 * Whether a house has rooms rooms, "5" standing for five and more.
	 */
	private static boolean hasRooms(JsonObject house, String rooms) {
		double wanted = number(rooms);
		double has = number(str(house, "room"));
		return wanted >= 5 ? has >= 5 : has == wanted;
	}

	/**
	 * Who published a house or used item: "0" a person, "1" an agency.
	 */
	private static String identity(JsonObject record) {
		return "1".equals(str(record, "identity")) ? "1" : "0";
	}

	/**
	 * By a time field (text "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"), latest first, then by id, highest
	 * first.
	 */
	private static Comparator<JsonObject> newestFirst(String timeKey) {
		return Comparator.comparing((JsonObject record) -> str(record, timeKey))
				.thenComparingDouble(record -> number(str(record, "id"))).reversed();
	}

	/**
	 * The name of the row index of names, "" for none.
	 */
	private static String name(String[] names, String index) {
		return index.matches("\\d+") && Integer.parseInt(index) < names.length ? names[Integer.parseInt(index)] : "";
	}

	/**
	 * The publisher's userid, nickname and headimage, as the details show them.
	 */
	private static void addOwner(ApiStore store, JsonObject detail, JsonObject record) {
		JsonObject owner = store.find("users", "id", text(record, "user_id"));
		detail.addProperty("userid", str(record, "user_id"));
		detail.addProperty("nickname", owner == null ? "" : str(owner, "nickname"));
		detail.addProperty("headimage", owner == null ? "" : str(owner, "headimage"));
	}

	/**
	 * The picture urls of a record: its images, or its one image.
	 */
	private static JsonArray images(JsonObject record) {
		if (record.has("images") && record.get("images").isJsonArray()) {
			return record.getAsJsonArray("images").deepCopy();
		}
		JsonArray images = new JsonArray();
		if (!str(record, "image").isEmpty()) {
			images.add(str(record, "image"));
		}
		return images;
	}

	/**
	 * The pictures a publish call sends ([{"url":...,"thumb_url":...}]), null when not such an array.
	 */
	private static JsonArray pictures(String json) {
		try {
			JsonElement parsed = JsonParser.parseString(json == null || json.isEmpty() ? "[]" : json);
			if (!parsed.isJsonArray()) {
				return null;
			}
			for (JsonElement e : parsed.getAsJsonArray()) {
				if (!e.isJsonObject() || text(e.getAsJsonObject(), "url") == null) {
					return null;
				}
			}
			return parsed.getAsJsonArray();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static JsonArray urls(JsonArray pictures) {
		JsonArray urls = new JsonArray();
		for (JsonElement e : pictures) {
			urls.add(text(e.getAsJsonObject(), "url"));
		}
		return urls;
	}

	/**
	 * The list picture: the first picture's thumbnail (its url when it has none), "" without pictures.
	 */
	private static String firstThumb(JsonArray pictures) {
		if (pictures.size() == 0) {
			return "";
		}
		JsonObject first = pictures.get(0).getAsJsonObject();
		return str(first, "thumb_url").isEmpty() ? str(first, "url") : str(first, "thumb_url");
	}

	/**
	 * The refusal when the title, contact or mobile of a publish call is missing or wrong, else null.
	 */
	private static JsonObject refuseContact(Map<String, String> p) {
		if (p.get("title") == null || p.get("title").trim().isEmpty()) {
			return fail("502", "请填写标题");
		}
		if (p.get("link_man") == null || p.get("link_man").trim().isEmpty()) {
			return fail("502", "请填写联系人");
		}
		if (p.get("mobile") == null || !p.get("mobile").trim().matches("1\\d{10}")) {
			return fail("502", "手机号码格式不正确");
		}
		return null;
	}

	/**
	 * Gives the user what publishing into kind earns ("publish_rewards") and answers it as
	 * {"add_jifen":n[, "add_empiric":n]}.
	 */
	private static JsonObject reward(ApiStore store, JsonObject user, String kind) {
		JsonObject given = store.find("publish_rewards", "kind", kind);
		JsonObject reward = new JsonObject();
		String[][] keys = { { "add_jifen", "jifen" }, { "add_empiric", "empiric" } };
		for (String[] key : keys) {
			if (given != null && given.has(key[0])) {
				int amount = intOf(given, key[0]);
				user.addProperty(key[1], intOf(user, key[1]) + amount);
				reward.addProperty(key[0], amount);
			}
		}
		return reward;
	}

	/**
	 * The menus of a category list of system_info ("furniture", "used"...), empty when none.
	 */
	private static JsonArray menus(ApiStore store, String name) {
		JsonElement list = store.object("system_info").get(name);
		return list != null && list.isJsonObject() && list.getAsJsonObject().has("menus")
				? list.getAsJsonObject().getAsJsonArray("menus") : new JsonArray();
	}

	/**
	 * Every equipment item of system_info's furniture as HouseEquipmentBean, flag "1" (and its
	 * picture1) for those the house has, "0" (picture0) for the others.
	 */
	private static JsonArray equipment(ApiStore store, JsonObject house) {
		Set<String> has = new HashSet<String>(Arrays.asList(str(house, "equipment").split(",")));
		JsonArray equipment = new JsonArray();
		for (JsonElement e : menus(store, "furniture")) {
			JsonObject item = e.getAsJsonObject();
			boolean in = has.contains(str(item, "id"));
			JsonObject bean = new JsonObject();
			bean.addProperty("id", str(item, "id"));
			bean.addProperty("name", str(item, "title"));
			bean.addProperty("picture", str(item, in ? "picture1" : "picture0"));
			bean.addProperty("flag", in ? "1" : "0");
			equipment.add(bean);
		}
		return equipment;
	}

	/**
	 * A used-goods category of system_info's used, null when unknown.
	 */
	private static JsonObject category(ApiStore store, String id) {
		for (JsonElement e : menus(store, "used")) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject subCategory(JsonObject parent, String id) {
		if (parent.has("sub") && parent.get("sub").isJsonArray()) {
			for (JsonElement e : parent.getAsJsonArray("sub")) {
				if (str(e.getAsJsonObject(), "id").equals(id)) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/**
	 * A district of system_info's district, null when unknown.
	 */
	private static JsonObject district(ApiStore store, String id) {
		JsonElement districts = store.object("system_info").get("district");
		if (districts != null && districts.isJsonArray()) {
			for (JsonElement e : districts.getAsJsonArray()) {
				if (str(e.getAsJsonObject(), "id").equals(id)) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/**
	 * Whether the user collected item id of collection type.
	 */
	private static boolean collected(ApiStore store, String userId, String type, String id) {
		for (JsonElement e : store.list("collections")) {
			JsonObject c = e.getAsJsonObject();
			if (str(c, "user_id").equals(userId) && str(c, "type").equals(type) && str(c, "item_id").equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static int collectCount(ApiStore store, JsonObject shop) {
		int count = 0;
		for (JsonElement e : store.list("collections")) {
			JsonObject c = e.getAsJsonObject();
			count += "2".equals(str(c, "type")) && str(c, "item_id").equals(str(shop, "shopid")) ? 1 : 0;
		}
		return count;
	}

	/**
	 * What a comment of type is on: the yellow page (2) or news item (3) id, else null.
	 */
	private static JsonObject target(ApiStore store, String type, String id) {
		if (COMMENT_YELLOW_PAGE.equals(type)) {
			return store.find("yellow_pages", "shopid", id);
		}
		return COMMENT_NEWS.equals(type) ? store.find("news", "id", id) : null;
	}

	/**
	 * The comments on id of type, newest first, as CommentEntity with the writer's name and pictures.
	 */
	private static JsonArray comments(ApiStore store, String type, String id) {
		JsonArray found = new JsonArray();
		JsonArray all = store.list("yellow_comments");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject comment = all.get(i).getAsJsonObject();
			if (str(comment, "type").equals(type) && str(comment, "target_id").equals(id)) {
				JsonObject user = store.find("users", "id", text(comment, "user_id"));
				JsonObject entity = fields(comment, "id", "content", "time");
				entity.addProperty("userid", str(comment, "user_id"));
				entity.addProperty("nickname", user == null ? "" : str(user, "nickname"));
				entity.addProperty("headimage", user == null ? "" : str(user, "headimage"));
				entity.addProperty("level_pic", user == null ? "" : str(user, "level_pic"));
				entity.addProperty("medal_pic", user == null ? "" : str(user, "medal_pic"));
				entity.addProperty("reply_count", 0);
				found.add(entity);
			}
		}
		return found;
	}

	/**
	 * The distance in km between two points (degrees), on a sphere.
	 */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
