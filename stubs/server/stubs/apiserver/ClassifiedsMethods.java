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
import java.util.function.BiConsumer;
import java.util.function.Predicate;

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
			List<JsonObject> found = select(store, "houses", house -> ownedBy(house, userId)
					&& inRange(str(house, "rent"), p.get("min_rent"), p.get("max_rent"))
					&& (room == null || hasRooms(house, room)) && passes(hall, str(house, "hall"))
					// the list's "1" person and "2" agency are the stored "0" and "1"
					&& (identity == null || "1".equals(identity) && "0".equals(identity(house))
							|| "2".equals(identity) && "1".equals(identity(house))));
			return ok(page(newestFields(found, "id", "user_id", "title", "image", "address", "rent", "room",
					"housing_area"), p.get("page")));
		});
		t.put("getHouseDetail", (store, p) -> publishedDetail(store, p, "houses", "房屋信息不存在", "6", (detail, house) -> {
			detail.addProperty("rental_mode", name(RENTAL_MODES, str(house, "rental_type")));
			detail.addProperty("orientation", name(ORIENTATIONS, str(house, "orientation")));
			detail.addProperty("renovation_type", name(RENOVATION_TYPES, str(house, "renovation_type")));
			detail.addProperty("housing_type", name(HOUSING_TYPES, str(house, "housing_type")));
			detail.addProperty("floor", str(house, "the_floor").isEmpty() ? ""
					: str(house, "the_floor") + "/" + str(house, "highest_floor") + "层");
			detail.addProperty("room_type", str(house, "room").isEmpty() ? ""
					: str(house, "room") + "室" + str(house, "hall") + "厅" + str(house, "bathroom") + "卫");
			detail.add("equipment", equipment(store, house));
		}, "id", "title", "rent", "housing_area", "village", "address", "link_man", "mobile", "description",
				"creation_time"));
		t.put("getVillageList", (store, p) -> {
			String keyword = optional(p, "keyword");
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
			JsonObject refused = refusePublish(p, "rent", "请填写正确的租金");
			if (refused != null) {
				return refused;
			}
			JsonObject house = published(user, p);
			house.addProperty("village_id", text(village, "id"));
			house.addProperty("village", str(village, "name"));
			house.addProperty("address", str(village, "district"));
			for (String key : new String[] { "rent", "room", "hall", "bathroom", "housing_area", "the_floor",
					"highest_floor", "bet", "pay", "orientation", "renovation_type", "housing_type", "rental_type",
					"equipment", "type" }) {
				house.addProperty(key, optional(p, key));
			}
			return publish(store, p, user, "houses", house);
		});
		t.put("houseDelete", (store, p) -> delete(store, p, "houses", "房屋信息不存在", "只能删除自己发布的房屋"));

		// used goods
		t.put("getUsedList", (store, p) -> {
			String userId = p.get("user_id");
			String parentId = anyFilter(p.get("parent_id"));
			String typeId = anyFilter(p.get("type_id"));
			String districtId = anyFilter(p.get("district_id"));
			String identity = anyFilter(p.get("identity"));
			List<JsonObject> found = select(store, "used_goods", used -> ownedBy(used, userId)
					&& passes(parentId, str(used, "parent_id")) && passes(typeId, str(used, "type_id"))
					&& passes(districtId, str(used, "district_id")) && passes(identity, identity(used))
					&& inRange(str(used, "price"), p.get("min_price"), p.get("max_price")));
			return ok(page(newestFields(found, "id", "title", "image", "district", "price"), p.get("page")));
		});
		t.put("getUsedDetail", (store, p) -> publishedDetail(store, p, "used_goods", "二手信息不存在", "7", (detail, used) -> {
			JsonObject parent = category(store, str(used, "parent_id"));
			JsonObject type = parent == null ? null : subCategory(parent, str(used, "type_id"));
			detail.addProperty("parent_name", parent == null ? "" : str(parent, "title"));
			detail.addProperty("type_name", type == null ? "" : str(type, "title"));
		}, "id", "title", "price", "old", "district", "link_man", "mobile", "description", "creation_time"));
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
			JsonObject refused = refusePublish(p, "price", "请填写正确的价格");
			if (refused != null) {
				return refused;
			}
			JsonObject used = published(user, p);
			used.addProperty("district_id", str(district, "id"));
			used.addProperty("district", str(district, "name"));
			used.addProperty("price", p.get("price").trim());
			used.addProperty("pre_price", optional(p, "pre_price"));
			used.addProperty("old", optional(p, "old"));
			used.addProperty("parent_id", str(parent, "id"));
			used.addProperty("type_id", typeId);
			return publish(store, p, user, "used_goods", used);
		});
		t.put("usedDelete", (store, p) -> delete(store, p, "used_goods", "二手信息不存在", "只能删除自己发布的二手信息"));

		// city news
		t.put("getNewsListByType", (store, p) -> {
			List<JsonObject> found = select(store, "news", news -> str(news, "type").equals(p.get("type")));
			return ok(page(topFirst(found, "date"), p.get("page")));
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
			List<JsonObject> found = select(store, "recruits", recruit -> passes(typeId, str(recruit, "type_id"))
					&& str(recruit, "creation_time").compareTo(since) >= 0);
			return ok(page(topFirst(found, "creation_time"), p.get("page")));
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
			List<JsonObject> found = select(store, "yellow_pages", shop -> passes(type, str(shop, "type")));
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
			String content = optional(p, "content");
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
			report.addProperty("content", optional(p, "content"));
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
	 * Whether a value passes a list filter (anyFilter's null passing any).
	 */
	private static boolean passes(String filter, String value) {
		return filter == null || filter.equals(value);
	}

	/**
	 * Whether a record is userId's, or userId (null or "") asks for anyone's.
	 */
	private static boolean ownedBy(JsonObject record, String userId) {
		return userId == null || userId.isEmpty() || userId.equals(text(record, "user_id"));
	}

	/**
	 * A parameter trimmed, "" when not given.
	 */
	private static String optional(Map<String, String> p, String key) {
		return p.get(key) == null ? "" : p.get(key).trim();
	}

	/**
	 * The records of kind that keep takes.
	 */
	private static List<JsonObject> select(ApiStore store, String kind, Predicate<JsonObject> keep) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.list(kind)) {
			if (keep.test(e.getAsJsonObject())) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}

	/**
	 * The records newest first (by creation_time), each as a copy of the given fields.
	 */
	private static JsonArray newestFields(List<JsonObject> found, String... keys) {
		found.sort(newestFirst("creation_time"));
		JsonArray items = new JsonArray();
		for (JsonObject record : found) {
			items.add(fields(record, keys));
		}
		return items;
	}

	/**
	 * The records, those put on top (isTop) first, then newest first by timeKey.
	 */
	private static JsonArray topFirst(List<JsonObject> found, String timeKey) {
		found.sort(Comparator.comparingInt((JsonObject record) -> -intOf(record, "isTop")).thenComparing(
				newestFirst(timeKey)));
		JsonArray items = new JsonArray();
		for (JsonObject record : found) {
			items.add(record);
		}
		return items;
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
	 * The writer's userid and the given fields of the user ("" when unknown), as the details and
	 * comments show them.
	 */
	private static void addOwner(ApiStore store, JsonObject detail, JsonObject record, String... keys) {
		JsonObject owner = store.find("users", "id", text(record, "user_id"));
		detail.addProperty("userid", str(record, "user_id"));
		for (String key : keys) {
			detail.addProperty(key, owner == null ? "" : str(owner, key));
		}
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
	 * The refusal when the pictures, title, contact, mobile or amount (amountKey, else the refusal
	 * amountWrong) of a publish call are missing or wrong, else null.
	 */
	private static JsonObject refusePublish(Map<String, String> p, String amountKey, String amountWrong) {
		if (pictures(p.get("images")) == null) {
			return fail("502", "图片格式错误");
		}
		if (p.get("title") == null || p.get("title").trim().isEmpty()) {
			return fail("502", "请填写标题");
		}
		if (p.get("link_man") == null || p.get("link_man").trim().isEmpty()) {
			return fail("502", "请填写联系人");
		}
		if (p.get("mobile") == null || !p.get("mobile").trim().matches("1\\d{10}")) {
			return fail("502", "手机号码格式不正确");
		}
		return isAmount(p.get(amountKey)) ? null : fail("502", amountWrong);
	}

	/**
	 * A new house or used item of the user with the title and pictures of the publish call.
	 */
	private static JsonObject published(JsonObject user, Map<String, String> p) {
		JsonArray pictures = pictures(p.get("images"));
		JsonObject record = new JsonObject();
		record.addProperty("user_id", text(user, "id"));
		record.addProperty("title", p.get("title").trim());
		record.addProperty("image", firstThumb(pictures));
		record.add("images", urls(pictures));
		return record;
	}

	/**
	 * Stores a published record into kind with the contact, description and identity of the call,
	 * and answers the user's reward.
	 */
	private static JsonObject publish(ApiStore store, Map<String, String> p, JsonObject user, String kind,
			JsonObject record) {
		record.addProperty("link_man", p.get("link_man").trim());
		record.addProperty("mobile", p.get("mobile").trim());
		record.addProperty("description", optional(p, "description"));
		record.addProperty("identity", "1".equals(p.get("identity")) ? "1" : "0");
		record.addProperty("creation_time", ApiMethods.formatTime(System.currentTimeMillis()));
		record.addProperty("readcount", 0);
		store.add(kind, record);
		return ok(reward(store, user, kind));
	}

	/**
	 * The detail of a published house or used item: the given fields, the publisher, pictures, what
	 * extra adds, identity, the reads (one more) and whether user_id collected it (collection type).
	 */
	private static JsonObject publishedDetail(ApiStore store, Map<String, String> p, String kind, String missing,
			String collectType, BiConsumer<JsonObject, JsonObject> extra, String... keys) {
		JsonObject record = store.find(kind, "id", p.get("id"));
		if (record == null) {
			return fail("502", missing);
		}
		record.addProperty("readcount", intOf(record, "readcount") + 1);
		JsonObject detail = fields(record, keys);
		addOwner(store, detail, record, "nickname", "headimage");
		detail.add("images", images(record));
		extra.accept(detail, record);
		detail.addProperty("identity", identity(record));
		detail.addProperty("readcount", String.valueOf(intOf(record, "readcount")));
		detail.addProperty("collect_flag", collected(store, p.get("user_id"), collectType, str(record, "id")) ? "1"
				: "0");
		return ok(detail);
	}

	/**
	 * Deletes the user's own record id of kind.
	 */
	private static JsonObject delete(ApiStore store, Map<String, String> p, String kind, String missing,
			String notOwn) {
		JsonObject record = store.find(kind, "id", p.get("id"));
		if (record == null) {
			return fail("502", missing);
		}
		if (!str(record, "user_id").equals(p.get("user_id"))) {
			return fail("502", notOwn);
		}
		store.list(kind).remove(record);
		return ok("删除成功");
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
		return byId(menus(store, "used"), id);
	}

	private static JsonObject subCategory(JsonObject parent, String id) {
		return byId(parent.get("sub"), id);
	}

	/**
	 * A district of system_info's district, null when unknown.
	 */
	private static JsonObject district(ApiStore store, String id) {
		return byId(store.object("system_info").get("district"), id);
	}

	/**
	 * The record of a list with the given id, null when none or no list.
	 */
	private static JsonObject byId(JsonElement list, String id) {
		if (list != null && list.isJsonArray()) {
			for (JsonElement e : list.getAsJsonArray()) {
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
				JsonObject entity = fields(comment, "id", "content", "time");
				addOwner(store, entity, comment, "nickname", "headimage", "level_pic", "medal_pic");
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
