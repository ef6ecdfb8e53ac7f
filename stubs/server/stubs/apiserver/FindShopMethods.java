/*
 * Stand-in for the maker's SOAP API server (apiserver_1city.php), which can't be had: the find
 * tab's products and shops (lists, search, details, comments, loved shops, merchant entry),
 * adding to the shop cart and placing the orders of one product or of cart lines, computed from
 * the call's parameters and the store.
 */
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.apiserver.ApiMethods.RANDOM;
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
import static stubs.apiserver.ApiMethods.weixinPrepay;
import static stubs.apiserver.ApiStore.text;

/**
 * Kinds read: "products", a product as FindProdListBean reads it, and may hold besides:
 * description, images, image_desc, onhand (stock; -1 or absent unlimited), send_type (1 used in
 * the shop), attrs ([{"id","name","sub":[{"id","name"}]}]), stype_id and parent_stype_id (its
 * category of system_info.product), time_count, gbuy_count, gbuy_end_time, gbuy_use_time,
 * panic_buy_max; a product of shopid 0 is the platform's own. "shops", and may hold besides:
 * area_id (of system_info.lbs), images, wifi, wifilist, invoice, newopen and the offers deduct
 * ([{"cost","money"}]: cost spent, money off), give ([{"id","name","count","pic","cost"}]) and
 * return ([{"cost","money","max_money"}]); the shop's record in "takeaway_shops" gives the
 * type_id, notice, wifi, ratings and delivery time the shop lacks. "panic_buying" (see ApiMethods'
 * getPanicProList: a slot sells from its time for slot_seconds), "collections" (type 1 products,
 * 4 shops: the loved shops), "coupons" and "user_coupons", "red_packets", "shop_news" (a shop's
 * dynamics), "find_ads" (the ads of the find tab's recommended page), settings.comment_reward.
 * Kinds written: "cart" and "orders" in the shapes CartMethods reads, "product_comments" (a
 * buyer's scores out of 10 on an order line), "hot_search_words" (counted by the searches, type 2
 * products, 1 shops), "store_applications" (merchant entries).
 */
final class FindShopMethods {

	private static final int CHEAP_COUNT = 6;
	private static final int LATEST_COMMENTS = 3;

	private FindShopMethods() {
	}

	static void register(Map<String, ApiMethods.Method> t) {
		// products
		t.put("prodIndex", (store, p) -> {
			int group = 0;
			int time = 0;
			int score = 0;
			List<JsonObject> recommended = new ArrayList<JsonObject>();
			for (JsonObject product : products(store)) {
				group += groupOpen(product) ? 1 : 0;
				time += timeRunning(product) ? 1 : 0;
				score += intOf(product, "jfbuy_type") == 1 ? 1 : 0;
				if (intOf(product, "recommended") == 1) {
					recommended.add(product);
				}
			}
			int panic = 0;
			JsonObject panicBuying = store.object("panic_buying");
			if (panicBuying.has("products")) {
				for (JsonElement e : panicBuying.getAsJsonArray("products")) {
					panic += slotState(store, text(e.getAsJsonObject(), "time")) != 2 ? 1 : 0;
				}
			}
			sortProducts(store, recommended, 1, null, null);
			JsonObject index = new JsonObject();
			index.addProperty("group_cnt", group);
			index.addProperty("panic_cnt", panic);
			index.addProperty("time_cnt", time);
			index.addProperty("score_cnt", score);
			index.add("prodlist", page(listItems(store, recommended), "0"));
			return ok(index);
		});
		t.put("getProdList", (store, p) -> {
			String shopId = p.get("shopid");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject product : products(store)) {
				if ((blank(shopId) || shopId.equals(text(product, "shopid")))
						&& (!"1".equals(p.get("recommended")) || intOf(product, "recommended") == 1)
						&& inCategory(product, p.get("stype_id"), p.get("parent_stype_id"))) {
					found.add(product);
				}
			}
			sortProducts(store, found, number(p.get("order_type"), 1), p.get("latitude"), p.get("longitude"));
			return ok(page(listItems(store, found), p.get("page")));
		});
		t.put("getJifenProdList", (store, p) -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject product : products(store)) {
				if (intOf(product, "jfbuy_type") == 1
						&& inCategory(product, p.get("stype_id"), p.get("parent_stype_id"))) {
					found.add(product);
				}
			}
			// 0 newest, 1 default, 2 fewest points, 3 most points (IntegralBySort)
			switch (number(p.get("order_type"), 1)) {
				case 0:
					sortProducts(store, found, 2, null, null);
					break;
				case 2:
					found.sort(Comparator.comparingInt((JsonObject product) -> intOf(product, "jfcount")));
					break;
				case 3:
					found.sort(Comparator.comparingInt((JsonObject product) -> -intOf(product, "jfcount")));
					break;
				default:
					sortProducts(store, found, 1, null, null);
			}
			return ok(page(listItems(store, found), p.get("page")));
		});
		t.put("getGroupBuyingThread", (store, p) -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject product : products(store)) {
				if (groupOpen(product)) {
					found.add(product);
				}
			}
			sortProducts(store, found, 1, null, null);
			return ok(page(listItems(store, found), p.get("page")));
		});
		t.put("getLimittimeProduct", (store, p) -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject product : products(store)) {
				if (timeRunning(product)) {
					found.add(product);
				}
			}
			// the offer ending first comes first
			found.sort(Comparator.comparing((JsonObject product) -> str(product, "time_date")));
			return ok(page(listItems(store, found), p.get("page")));
		});
		t.put("getSearchProList", (store, p) -> {
			String shopId = p.get("shopid");
			String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject product : products(store)) {
				if ((blank(shopId) || shopId.equals(text(product, "shopid"))) && holds(str(product, "name"), keyword)) {
					found.add(product);
				}
			}
			if (blank(shopId) && number(p.get("page"), 0) == 0) {
				countSearch(store, 2, keyword);
			}
			sortProducts(store, found, 1, null, null);
			return ok(page(listItems(store, found), p.get("page")));
		});
		t.put("getProdDetail", (store, p) -> {
			JsonObject product = store.find("products", "id", p.get("id"));
			if (product == null) {
				return fail("502", "商品不存在");
			}
			return ok(productDetail(store, product, "1".equals(p.get("panic")) ? p.get("panic_time") : null,
					p.get("user_id")));
		});
		t.put("getProdCommentList", (store, p) -> {
			if (store.find("products", "id", p.get("id")) == null) {
				return fail("502", "商品不存在");
			}
			JsonArray items = new JsonArray();
			for (JsonObject comment : comments(store, p.get("id"))) {
				items.add(commentItem(store, comment));
			}
			return ok(page(items, p.get("page")));
		});
		t.put("prodSubmitComment", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			JsonObject order = store.find("orders", "orderid", p.get("order_id"));
			if (user == null || order == null || !text(order, "user_id").equals(text(user, "id"))) {
				return fail("502", "订单不存在");
			}
			if (intOf(order, "order_status") != 6) {
				return fail("502", "确认收货后才能评价");
			}
			JsonObject line = null;
			for (JsonElement e : order.getAsJsonArray("sub")) {
				if (text(e.getAsJsonObject(), "lineid").equals(p.get("line_id"))) {
					line = e.getAsJsonObject();
				}
			}
			if (line == null || intOf(line, "is_give") != 0) {
				return fail("502", "订单中没有该商品");
			}
			if (intOf(line, "is_cmt") != 0) {
				return fail("502", "您已评价过该商品");
			}
			String[] keys = { "quality", "service", "logistics", "performance" };
			int[] scores = new int[keys.length];
			for (int i = 0; i < keys.length; i++) {
				scores[i] = number(p.get(keys[i]), -1);
				if (scores[i] < 0 || scores[i] > 10) {
					return fail("502", "评分错误");
				}
			}
			JsonArray pictures = new JsonArray();
			JsonArray thumbs = new JsonArray();
			try {
				String given = p.get("pictures");
				for (JsonElement e : JsonParser.parseString(blank(given) ? "[]" : given).getAsJsonArray()) {
					pictures.add(text(e.getAsJsonObject(), "url"));
					thumbs.add(text(e.getAsJsonObject(), "thumb_url"));
				}
			} catch (RuntimeException e) {
				return fail("502", "参数错误");
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("prod_id", text(line, "goods_id"));
			comment.addProperty("shopid", text(order, "company_id"));
			comment.addProperty("order_id", text(order, "orderid"));
			comment.addProperty("line_id", text(line, "lineid"));
			comment.addProperty("user_id", text(user, "id"));
			int sum = 0;
			for (int i = 0; i < keys.length; i++) {
				comment.addProperty(keys[i], scores[i]);
				sum += scores[i];
			}
			comment.addProperty("score", sum / (double) keys.length);
			comment.addProperty("content", p.get("content") == null ? "" : p.get("content").trim());
			comment.add("pictures", pictures);
			comment.add("thb_pictures", thumbs);
			comment.addProperty("time", formatTime(System.currentTimeMillis()));
			store.add("product_comments", comment);
			line.addProperty("is_cmt", 1);
			boolean all = true;
			for (JsonElement e : order.getAsJsonArray("sub")) {
				all &= intOf(e.getAsJsonObject(), "is_give") != 0 || intOf(e.getAsJsonObject(), "is_cmt") != 0;
			}
			order.addProperty("is_cmt", all ? 1 : 0);
			JsonObject rule = store.object("settings").getAsJsonObject("comment_reward");
			int jifen = intOf(rule, "add_jifen");
			int empiric = intOf(rule, "add_empiric");
			user.addProperty("jifen", intOf(user, "jifen") + jifen);
			user.addProperty("empiric", intOf(user, "empiric") + empiric);
			JsonObject reward = new JsonObject();
			reward.addProperty("add_jifen", jifen);
			reward.addProperty("add_empiric", empiric);
			return ok(reward);
		});

		// shops
		t.put("getShopList", (store, p) -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : store.list("shops")) {
				JsonObject shop = e.getAsJsonObject();
				if ((blank(p.get("shopcat_id")) || p.get("shopcat_id").equals(text(shop, "shopcat_id")))
						&& (blank(p.get("area_id")) || p.get("area_id").equals(text(shop, "area_id")))) {
					found.add(shop);
				}
			}
			// 0 nearest, 1 by level, 2 recommended first, 3 best rated (FindMerchantFragment's sorts)
			switch (number(p.get("order_type"), 1)) {
				case 0:
					double[] here = point(p.get("latitude"), p.get("longitude"));
					if (here != null) {
						found.sort(Comparator.comparingDouble((JsonObject shop) -> distance(here, point(
								text(shop, "latitude"), text(shop, "longitude")))));
					}
					break;
				case 2:
					found.sort(Comparator.comparingInt((JsonObject shop) -> -intOf(shop, "recommended")));
					break;
				case 3:
					found.sort(Comparator.comparingDouble((JsonObject shop) -> -amount(shop, "score")));
					break;
				default:
					found.sort(Comparator.comparingInt((JsonObject shop) -> -intOf(shop, "levelid")));
			}
			return ok(page(shopCards(store, found, p.get("user_id")), p.get("page")));
		});
		t.put("getRCShopList", (store, p) -> {
			List<JsonObject> found = store.findAll("shops", "recommended", p.get("type"));
			return ok(page(shopCards(store, found, p.get("user_id")), p.get("page")));
		});
		t.put("getSearchShopList", (store, p) -> {
			String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : store.list("shops")) {
				if (holds(str(e.getAsJsonObject(), "shopname"), keyword)) {
					found.add(e.getAsJsonObject());
				}
			}
			if (number(p.get("page"), 0) == 0) {
				countSearch(store, 1, keyword);
			}
			return ok(page(shopCards(store, found, p.get("user_id")), p.get("page")));
		});
		t.put("getShopDetail", (store, p) -> {
			JsonObject shop = store.find("shops", "shopid", p.get("shopid"));
			if (shop == null) {
				return fail("502", "商家不存在");
			}
			JsonObject detail = shopCard(store, shop, p.get("user_id"));
			detail.addProperty("cart", cartCount(store, p.get("user_id")));
			List<JsonObject> own = shopProducts(store, text(shop, "shopid"));
			sortProducts(store, own, 1, null, null);
			detail.add("products", listItems(store, own));
			return ok(detail);
		});
		t.put("getshopProdType", (store, p) -> {
			JsonObject shop = store.find("shops", "shopid", p.get("shopid"));
			if (shop == null) {
				return fail("502", "商家不存在");
			}
			List<JsonObject> own = shopProducts(store, text(shop, "shopid"));
			JsonArray types = new JsonArray();
			JsonObject product = store.object("system_info").getAsJsonObject("product");
			JsonArray menus = product == null || !product.has("menus") ? new JsonArray() : product.getAsJsonArray("menus");
			for (JsonElement e : menus) {
				JsonObject menu = e.getAsJsonObject();
				JsonArray subs = new JsonArray();
				boolean used = false;
				for (JsonObject item : own) {
					used |= text(menu, "id").equals(str(item, "parent_stype_id"))
							|| text(menu, "id").equals(str(item, "stype_id"));
				}
				if (menu.has("sub")) {
					for (JsonElement s : menu.getAsJsonArray("sub")) {
						boolean has = false;
						for (JsonObject item : own) {
							has |= text(s.getAsJsonObject(), "id").equals(str(item, "stype_id"));
						}
						if (has) {
							JsonObject sub = new JsonObject();
							sub.addProperty("id", number(text(s.getAsJsonObject(), "id"), 0));
							sub.addProperty("title", text(s.getAsJsonObject(), "title"));
							subs.add(sub);
						}
					}
				}
				if (used) {
					JsonObject type = new JsonObject();
					type.addProperty("id", number(text(menu, "id"), 0));
					type.addProperty("parent_id", number(text(menu, "parent_id"), 0));
					type.addProperty("title", text(menu, "title"));
					type.addProperty("pic", str(menu, "pic"));
					type.add("sub", subs);
					types.add(type);
				}
			}
			return ok(types);
		});
		t.put("getShopNewsDynamicList", (store, p) -> {
			List<JsonObject> news = store.findAll("shop_news", "shopid", p.get("shopid"));
			news.sort(Comparator.comparing((JsonObject item) -> str(item, "date")).reversed()
					.thenComparing(Comparator.comparingLong((JsonObject item) -> -idNumber(item, "id"))));
			JsonArray items = new JsonArray();
			for (JsonObject item : news) {
				JsonObject dynamic = new JsonObject();
				for (String key : new String[] { "id", "title", "content", "image", "date" }) {
					dynamic.addProperty(key, str(item, key));
				}
				items.add(dynamic);
			}
			return ok(page(items, p.get("page")));
		});
		t.put("getLovedShopIndex", (store, p) -> {
			String userId = p.get("user_id");
			List<JsonObject> loved = new ArrayList<JsonObject>();
			JsonArray collections = store.list("collections");
			for (int i = collections.size() - 1; i >= 0 && !blank(userId); i--) {
				JsonObject c = collections.get(i).getAsJsonObject();
				JsonObject shop = store.find("shops", "shopid", text(c, "item_id"));
				if (text(c, "user_id").equals(userId) && "4".equals(text(c, "type")) && shop != null) {
					loved.add(shop);
				}
			}
			JsonArray shoplist = new JsonArray();
			for (JsonObject shop : loved) {
				shoplist.add(lovedShop(store, shop, userId, false));
			}
			List<JsonObject> top = new ArrayList<JsonObject>();
			for (JsonElement e : store.list("shops")) {
				if (intOf(e.getAsJsonObject(), "recommended") == 1) {
					top.add(e.getAsJsonObject());
				}
			}
			JsonObject index = new JsonObject();
			index.add("adlist", page(store.list("find_ads"), p.get("page")));
			index.add("shoplist", shoplist);
			if (!loved.isEmpty()) {
				index.add("shopdetial", lovedShop(store, loved.get(0), userId, true));
			}
			index.add("topshoplist", shopCards(store, top, userId));
			return ok(index);
		});
		t.put("getLovedShopDetail", (store, p) -> {
			JsonObject shop = store.find("shops", "shopid", p.get("shopid"));
			return shop == null ? fail("502", "商家不存在") : ok(lovedShop(store, shop, p.get("user_id"), true));
		});
		t.put("storeEnter", (store, p) -> {
			for (String key : new String[] { "shopname", "contact", "phone", "address" }) {
				if (blank(p.get(key))) {
					return fail("502", "请填写完整的商家信息");
				}
			}
			if (!p.get("phone").trim().matches("[0-9-]{7,20}")) {
				return fail("502", "联系电话格式不正确");
			}
			JsonObject application = new JsonObject();
			application.addProperty("user_id", p.get("user_id") == null ? "" : p.get("user_id"));
			for (String key : new String[] { "shopname", "contact", "phone", "address" }) {
				application.addProperty(key, p.get(key).trim());
			}
			application.addProperty("status", 0);
			application.addProperty("time", formatTime(System.currentTimeMillis()));
			store.add("store_applications", application);
			return ok("提交成功");
		});

		// the cart and orders
		t.put("addShopCar", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "请先登录");
			}
			JsonObject product = store.find("products", "id", p.get("prod_id"));
			int count = number(p.get("count"), 0);
			if (product == null || count < 1) {
				return fail("502", "商品不存在");
			}
			if (intOf(product, "jfbuy_type") == 1) {
				return fail("502", "积分商品不能加入购物车");
			}
			JsonArray attrs = chosenAttrs(product, p.get("attrs"));
			if (attrs == null) {
				return fail("502", "请选择商品属性");
			}
			JsonObject line = null;
			int inCart = 0;
			for (JsonElement e : store.list("cart")) {
				JsonObject c = e.getAsJsonObject();
				if (text(c, "user_id").equals(text(user, "id")) && text(c, "goods_id").equals(text(product, "id"))) {
					inCart += intOf(c, "goods_number");
					if (attrs.equals(c.get("attrs"))) {
						line = c;
					}
				}
			}
			int onhand = onhand(product);
			if (onhand != -1 && inCart + count > onhand) {
				return fail("502", "库存不足");
			}
			boolean newLine = line == null;
			if (!newLine) {
				line.addProperty("goods_number", intOf(line, "goods_number") + count);
			} else {
				line = new JsonObject();
				line.addProperty("user_id", text(user, "id"));
				line.addProperty("shopid", text(product, "shopid"));
				line.addProperty("goods_id", intOf(product, "id"));
				line.addProperty("goods_name", text(product, "name"));
				line.addProperty("picture", str(product, "image"));
				line.addProperty("goods_price", money(sellPrice(product)));
				line.addProperty("goods_number", count);
				line.addProperty("jfcount", 0);
				line.add("attrs", attrs);
				store.add("cart", line);
			}
			JsonObject added = new JsonObject();
			// the cart counts lines: a new line adds one, more of a line already there none
			added.addProperty("add_count", newLine ? 1 : 0);
			return ok(added);
		});
		t.put("addOrder", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "请先登录");
			}
			JsonObject product = store.find("products", "id", p.get("prod_id"));
			if (product == null) {
				return fail("502", "商品不存在");
			}
			int count = number(p.get("count"), 0);
			if (count < 1) {
				return fail("502", "购买数量错误");
			}
			boolean toStore = "1".equals(p.get("send_type"));
			JsonArray attrs = toStore ? new JsonArray() : chosenAttrs(product, p.get("attrs"));
			if (attrs == null) {
				return fail("502", "请选择商品属性");
			}
			Line line = new Line();
			line.product = product;
			line.count = count;
			line.attrs = attrs;
			if (intOf(product, "jfbuy_type") == 1) {
				line.points = intOf(product, "jfcount");
			} else if ("1".equals(p.get("panic_buy")) && intOf(product, "panic_buy") == 1) {
				line.panic = openPanicEntry(store, text(product, "id"));
				if (line.panic == null) {
					return fail("502", "抢购未开始或已结束");
				}
				if (count > intOf(line.panic, "total_count") - intOf(line.panic, "sale_count")) {
					return fail("502", "库存不足");
				}
				if (intOf(product, "panic_buy_max") > 0 && count > intOf(product, "panic_buy_max")) {
					return fail("502", "超过限购数量");
				}
				line.price = timeRunning(product) ? amount(product, "time_price") : amount(line.panic, "panic_buy_price");
			} else {
				if (intOf(product, "group_buy") != 0 && !groupOpen(product)) {
					return fail("502", "本次团购已结束");
				}
				int most = Math.min(limit(product, "gbuy_count", intOf(product, "group_buy") != 0),
						limit(product, "time_count", timeRunning(product)));
				if (count > most) {
					return fail("502", "超过限购数量");
				}
				line.price = sellPrice(product);
			}
			if (line.panic == null && onhand(product) != -1 && count > onhand(product)) {
				return fail("502", "库存不足");
			}
			Draft draft = new Draft(store, text(product, "shopid"), !toStore);
			draft.add(line);
			List<Draft> drafts = new ArrayList<Draft>();
			drafts.add(draft);
			JsonObject refused = receiver(p, !toStore);
			if (refused == null) {
				refused = settle(store, user, drafts, p);
			}
			if (refused != null) {
				return refused;
			}
			return ok(commit(store, user, draft, p));
		});
		t.put("shopCarOrder", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "请先登录");
			}
			List<String> ids = new ArrayList<String>();
			try {
				for (JsonElement e : JsonParser.parseString(p.get("cart_ids")).getAsJsonArray()) {
					if (!ids.contains(e.getAsString())) {
						ids.add(e.getAsString());
					}
				}
			} catch (RuntimeException e) {
				return fail("502", "参数错误");
			}
			if (ids.isEmpty()) {
				return fail("502", "请选择要购买的商品");
			}
			Map<String, Draft> byShop = new LinkedHashMap<String, Draft>();
			Map<String, Integer> wanted = new HashMap<String, Integer>();
			for (String id : ids) {
				JsonObject cartLine = store.find("cart", "id", id);
				if (cartLine == null || !text(cartLine, "user_id").equals(text(user, "id"))) {
					return fail("502", "购物车中没有该商品");
				}
				JsonObject product = store.find("products", "id", text(cartLine, "goods_id"));
				if (product == null) {
					return fail("502", text(cartLine, "goods_name") + "已下架");
				}
				Line line = new Line();
				line.product = product;
				line.cartLine = cartLine;
				line.count = intOf(cartLine, "goods_number");
				line.price = amount(cartLine, "goods_price");
				line.points = intOf(cartLine, "jfcount");
				line.attrs = cartLine.has("attrs") ? cartLine.getAsJsonArray("attrs") : new JsonArray();
				String prodId = text(product, "id");
				wanted.put(prodId, (wanted.containsKey(prodId) ? wanted.get(prodId) : 0) + line.count);
				if (onhand(product) != -1 && wanted.get(prodId) > onhand(product)) {
					return fail("502", text(product, "name") + "库存不足");
				}
				String shopId = text(product, "shopid");
				if (!byShop.containsKey(shopId)) {
					byShop.put(shopId, new Draft(store, shopId, true));
				}
				byShop.get(shopId).add(line);
			}
			List<Draft> drafts = new ArrayList<Draft>(byShop.values());
			JsonObject refused = receiver(p, true);
			if (refused == null) {
				refused = settle(store, user, drafts, p);
			}
			if (refused != null) {
				return refused;
			}
			JsonArray placed = new JsonArray();
			for (Draft draft : drafts) {
				placed.add(commit(store, user, draft, p));
			}
			return ok(placed);
		});
		t.put("upgradeOrders", (store, p) -> {
			JsonObject order = store.find("orders", "orderid", p.get("order_id"));
			if (order == null || !text(order, "user_id").equals(p.get("user_id"))) {
				return fail("502", "订单不存在");
			}
			if (!"2".equals(p.get("status"))) {
				return fail("502", "订单状态错误");
			}
			if (intOf(order, "order_status") != 1) {
				return fail("502", "订单已支付");
			}
			order.addProperty("paystatus", 1);
			order.addProperty("order_status", 2);
			order.addProperty("status", 2);
			return ok("支付成功");
		});
		t.put("createOrderQRCode", (store, p) -> {
			JsonObject order = store.find("orders", "orderid", p.get("order_id"));
			if (order == null || !text(order, "user_id").equals(p.get("user_id"))) {
				return fail("502", "订单不存在");
			}
			if (intOf(order, "shipping_way") != 1) {
				return fail("502", "该订单不是到店消费订单");
			}
			if (intOf(order, "order_status") != 2 && intOf(order, "order_status") != 3) {
				return fail("502", "订单尚未生效");
			}
			JsonObject code = new JsonObject();
			code.addProperty("orderid", text(order, "orderid"));
			code.addProperty("shopid", text(order, "company_id"));
			code.addProperty("verify_code", text(order, "verify_code"));
			JsonObject answer = new JsonObject();
			answer.addProperty("qrcode_data", code.toString());
			return ok(answer);
		});
	}

	/**
	 * One line of an order being placed: a product (with the cart line it comes from), how many,
	 * the unit price and points, the chosen attributes and, for a panic buy, the slot's entry.
	 */
	private static final class Line {
		JsonObject product;
		JsonObject cartLine;
		JsonObject panic;
		int count;
		double price;
		int points;
		JsonArray attrs;
	}

	/**
	 * The order of one shop being placed; settle fills in what it costs, commit writes it.
	 */
	private static final class Draft {
		final String shopId;
		final JsonObject shop;
		final String shopName;
		final boolean shipped;
		final List<Line> lines = new ArrayList<Line>();
		double goods;
		int points;
		double shipping;
		double deductCost;
		double deductMoney;
		JsonObject coupon;
		double couponFee;
		double balance;
		double actual;

		Draft(ApiStore store, String shopId, boolean shipped) {
			this.shopId = shopId;
			this.shop = store.find("shops", "shopid", shopId);
			JsonObject about = store.object("system_info").getAsJsonObject("aboutus");
			this.shopName = shop != null ? text(shop, "shopname") : about != null ? str(about, "name") : "";
			this.shipped = shipped;
		}

		void add(Line line) {
			lines.add(line);
			goods = cents(goods + line.price * line.count);
			points += line.points * line.count;
		}
	}

	/**
	 * The contact and, for goods sent, the address the order needs; the refusal when missing.
	 */
	private static JsonObject receiver(Map<String, String> p, boolean shipped) {
		if (blank(p.get("contact")) || blank(p.get("mobile"))) {
			return fail("502", "请填写联系人和联系电话");
		}
		if (shipped && blank(p.get("address"))) {
			return fail("502", "请选择收货地址");
		}
		return null;
	}

	/**
	 * Works out what each order costs and how it is paid (pay_way, coupon_id, balance 1 to pay
	 * from the balance first), touching nothing; the refusal when it can't be placed, else null.
	 * A points order is paid in points; otherwise the goods, the shop's shipping fee for goods
	 * sent, less the shop's best deduct offer reached and the coupon (on the order of its shop, or
	 * the first one for a platform coupon), from the balance as far as asked and it goes.
	 */
	private static JsonObject settle(ApiStore store, JsonObject user, List<Draft> drafts, Map<String, String> p) {
		String payWay = p.get("pay_way") == null ? "" : p.get("pay_way");
		int points = 0;
		for (Draft draft : drafts) {
			points += draft.points;
		}
		if (points > 0) {
			if (!"jifen".equals(payWay) || drafts.size() > 1 || drafts.get(0).goods > 0) {
				return fail("502", "积分商品只能用积分兑换");
			}
			if (intOf(user, "jifen") < points) {
				return fail("502", "积分不足");
			}
			return null;
		}
		boolean known = false;
		for (JsonElement e : store.object("system_info").getAsJsonArray("payment")) {
			known |= payWay.equals(text(e.getAsJsonObject(), "name"));
		}
		if (!known) {
			return fail("502", "不支持的支付方式");
		}
		for (Draft draft : drafts) {
			draft.shipping = draft.shipped && draft.shop != null ? cents(amount(draft.shop, "shipping_fee")) : 0;
			for (JsonElement e : offers(draft.shop, "deduct")) {
				JsonObject tier = e.getAsJsonObject();
				if (amount(tier, "cost") <= draft.goods && amount(tier, "money") > draft.deductMoney) {
					draft.deductCost = amount(tier, "cost");
					draft.deductMoney = amount(tier, "money");
				}
			}
		}
		String couponId = p.get("coupon_id");
		if (!blank(couponId)) {
			JsonObject got = userCoupon(store, text(user, "id"), couponId);
			JsonObject coupon = store.find("coupons", "id", couponId);
			if (got == null || coupon == null || intOf(got, "used") != 0) {
				return fail("502", "优惠券不可用");
			}
			if (str(coupon, "to_time").compareTo(formatTime(System.currentTimeMillis()).substring(0, 10)) < 0) {
				return fail("502", "优惠券已过期");
			}
			String couponShop = text(coupon, "shopid");
			Draft target = null;
			for (Draft draft : drafts) {
				if (target == null && ("0".equals(couponShop) || couponShop.equals(draft.shopId))
						&& draft.goods >= amount(coupon, "required_money")) {
					target = draft;
				}
			}
			if (target == null) {
				return fail("502", "优惠券不满足使用条件");
			}
			double fee = intOf(coupon, "type") == 1 ? target.goods * (10 - amount(coupon, "discount")) / 10
					: amount(coupon, "money");
			target.coupon = coupon;
			target.couponFee = cents(Math.min(fee, target.goods + target.shipping - target.deductMoney));
		}
		boolean fromBalance = "1".equals(p.get("balance")) || "balance".equals(payWay);
		double left = user.get("balance").getAsDouble();
		for (Draft draft : drafts) {
			double due = cents(Math.max(0, draft.goods + draft.shipping - draft.deductMoney - draft.couponFee));
			draft.balance = fromBalance ? cents(Math.min(left, due)) : 0;
			left = cents(left - draft.balance);
			draft.actual = cents(due - draft.balance);
			if ("balance".equals(payWay) && draft.actual > 0) {
				return fail("502", "余额不足");
			}
		}
		return null;
	}

	/**
	 * Writes a settled order to "orders" and takes what it costs: the stock, the points, the
	 * balance, the coupon, its cart lines. Answers it as AddOrderEntity: order_status 1 to pay
	 * online now (and a points order, paid already, which the app sends to its orders), 2 nothing
	 * left to pay, 3 paid in cash on delivery or in the shop.
	 */
	private static JsonObject commit(ApiStore store, JsonObject user, Draft draft, Map<String, String> p) {
		String payWay = p.get("pay_way");
		long now = System.currentTimeMillis();
		int orderStatus;
		int answerStatus;
		if (draft.points > 0 || draft.actual == 0) {
			orderStatus = 2;
			answerStatus = draft.points > 0 ? 1 : 2;
		} else if ("cash".equals(payWay)) {
			orderStatus = 3;
			answerStatus = 3;
		} else {
			orderStatus = 1;
			answerStatus = 1;
		}
		Line first = draft.lines.get(0);
		JsonObject order = new JsonObject();
		order.addProperty("user_id", text(user, "id"));
		order.addProperty("status", orderStatus == 1 ? 1 : 2);
		order.addProperty("order_status", orderStatus);
		order.addProperty("paystatus", orderStatus == 2 ? 1 : 0);
		order.addProperty("buy_type", draft.points > 0 ? 1 : first.panic != null ? 2
				: intOf(first.product, "group_buy") != 0 ? 5 : 0);
		order.addProperty("panic_buy", first.panic != null ? 1 : 0);
		order.addProperty("group_buy", intOf(first.product, "group_buy") != 0 ? 1 : 0);
		order.addProperty("company_id", draft.shopId);
		order.addProperty("shop_name", draft.shopName);
		order.addProperty("add_time", String.valueOf(now / 1000));
		order.addProperty("finish_time", "");
		order.addProperty("pay_way", payWay);
		order.addProperty("shipping_way", draft.shipped ? 0 : 1);
		order.addProperty("express_company", "");
		order.addProperty("express_type", "");
		order.addProperty("express_no", "");
		order.addProperty("consignee", p.get("contact").trim());
		order.addProperty("mobile", p.get("mobile").trim());
		order.addProperty("address", draft.shipped ? region(store, "province", p.get("province_id"))
				+ region(store, "city", p.get("city_id")) + region(store, "district", p.get("district_id"))
				+ p.get("address").trim() : "");
		order.addProperty("zipcode", p.get("zipcode") == null ? "" : p.get("zipcode"));
		order.addProperty("remarks", p.get("remark") == null ? "" : p.get("remark").trim());
		order.addProperty("invoice_title", p.get("bill") == null ? "" : p.get("bill").trim());
		order.addProperty("planned_date", draft.shipped || p.get("date") == null ? "" : p.get("date"));
		order.addProperty("planned_time", draft.shipped || p.get("time") == null ? "" : p.get("time"));
		order.addProperty("verify_code", draft.shipped ? "" : String.format("%08d", RANDOM.nextInt(100000000)));
		order.addProperty("coupon_id", draft.coupon == null ? "0" : text(draft.coupon, "id"));
		order.addProperty("coupon_name", draft.coupon == null ? "" : text(draft.coupon, "coupon_name"));
		order.addProperty("coupon_fee", draft.coupon == null ? "0" : money(draft.couponFee));
		order.addProperty("coupon_type", draft.coupon == null ? "" : text(draft.coupon, "type"));
		order.addProperty("coupon_discount", draft.coupon == null ? "" : text(draft.coupon, "discount"));
		order.addProperty("deduct_cost", draft.deductCost);
		order.addProperty("deduct_money", draft.deductMoney);
		JsonArray returns = draft.points > 0 ? new JsonArray() : offers(draft.shop, "return");
		JsonObject back = returns.size() > 0 ? returns.get(0).getAsJsonObject() : null;
		order.addProperty("return_cost", back == null ? 0 : amount(back, "cost"));
		order.addProperty("return_money", back == null ? 0 : amount(back, "money"));
		order.addProperty("return_money_max", back == null ? 0 : amount(back, "max_money"));
		order.addProperty("jfcount", String.valueOf(draft.points));
		int units = 0;
		for (Line line : draft.lines) {
			units += line.count;
		}
		order.addProperty("goodscount", String.valueOf(units));
		order.addProperty("goods_name", text(first.product, "name"));
		order.addProperty("picture1", str(first.product, "image"));
		order.addProperty("ordertotal", money(draft.goods));
		order.addProperty("shipping_fee", money(draft.shipping));
		order.addProperty("total_fee", money(cents(draft.goods + draft.shipping)));
		order.addProperty("actual_fee", money(draft.actual));
		order.addProperty("balance", draft.balance);
		order.addProperty("is_cmt", 0);
		long lineId = 0;
		for (JsonElement e : store.list("orders")) {
			if (e.getAsJsonObject().has("sub")) {
				for (JsonElement s : e.getAsJsonObject().getAsJsonArray("sub")) {
					lineId = Math.max(lineId, idNumber(s.getAsJsonObject(), "lineid"));
				}
			}
		}
		JsonArray sub = new JsonArray();
		for (Line line : draft.lines) {
			JsonObject item = new JsonObject();
			item.addProperty("lineid", String.valueOf(++lineId));
			item.addProperty("is_cmt", 0);
			item.addProperty("is_give", 0);
			item.addProperty("goods_id", intOf(line.product, "id"));
			item.addProperty("goods_name", text(line.product, "name"));
			item.addProperty("picture1", str(line.product, "image"));
			item.addProperty("goods_price", money(line.price));
			item.addProperty("goods_number", String.valueOf(line.count));
			item.addProperty("jfcount", String.valueOf(line.points));
			item.addProperty("subtotal", money(cents(line.price * line.count)));
			JsonArray goodsAttrs = new JsonArray();
			for (JsonElement e : line.attrs) {
				JsonObject attr = e.getAsJsonObject();
				JsonObject goodsAttr = new JsonObject();
				goodsAttr.addProperty("id", text(attr, "id"));
				goodsAttr.addProperty("parent_id", "0");
				goodsAttr.addProperty("display_order", "0");
				goodsAttr.addProperty("name", text(attr, "name"));
				JsonArray options = new JsonArray();
				for (JsonElement o : attr.getAsJsonArray("sub")) {
					JsonObject option = new JsonObject();
					option.addProperty("id", text(o.getAsJsonObject(), "id"));
					option.addProperty("display_order", "0");
					option.addProperty("name", text(o.getAsJsonObject(), "name"));
					options.add(option);
				}
				goodsAttr.add("sub", options);
				goodsAttrs.add(goodsAttr);
			}
			item.add("goods_attr", goodsAttrs);
			sub.add(item);
		}
		for (JsonElement e : draft.points > 0 ? new JsonArray() : offers(draft.shop, "give")) {
			JsonObject gift = e.getAsJsonObject();
			if (amount(gift, "cost") <= draft.goods) {
				JsonObject item = new JsonObject();
				item.addProperty("lineid", String.valueOf(++lineId));
				item.addProperty("is_cmt", 0);
				item.addProperty("is_give", 1);
				item.addProperty("goods_id", intOf(gift, "id"));
				item.addProperty("goods_name", text(gift, "name"));
				item.addProperty("picture1", str(gift, "pic"));
				// the gift listed at its offer's cost, as the order screens show it; nothing to pay for it
				item.addProperty("goods_price", money(amount(gift, "cost")));
				item.addProperty("goods_number", String.valueOf(intOf(gift, "count")));
				item.addProperty("jfcount", "0");
				item.addProperty("subtotal", money(0));
				item.add("goods_attr", new JsonArray());
				sub.add(item);
			}
		}
		order.add("sub", sub);
		store.add("orders", order);
		String orderId = text(order, "id");
		order.addProperty("orderid", orderId);
		order.addProperty("order_no", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(now))
				+ String.format("%03d", idNumber(order, "id") % 1000));

		String userId = text(user, "id");
		user.addProperty("jifen", intOf(user, "jifen") - draft.points);
		if (draft.balance > 0) {
			user.addProperty("balance", cents(user.get("balance").getAsDouble() - draft.balance));
			addMoneyRecord(store, userId, "cost", draft.balance);
		}
		if (draft.coupon != null) {
			userCoupon(store, userId, text(draft.coupon, "id")).addProperty("used", 1);
		}
		for (Line line : draft.lines) {
			if (line.panic != null) {
				line.panic.addProperty("sale_count", intOf(line.panic, "sale_count") + line.count);
			} else if (onhand(line.product) != -1) {
				line.product.addProperty("onhand", onhand(line.product) - line.count);
			}
			line.product.addProperty("sale_count", intOf(line.product, "sale_count") + line.count);
			if (line.cartLine != null) {
				store.list("cart").remove(line.cartLine);
			}
		}

		JsonObject placed = new JsonObject();
		placed.addProperty("orderid", orderId);
		placed.addProperty("order_time", text(order, "add_time"));
		placed.addProperty("order_money", money(draft.actual));
		placed.addProperty("order_status", answerStatus);
		if (orderStatus == 1 && "weixin".equals(payWay)) {
			JsonObject payment = null;
			for (JsonElement e : store.object("system_info").getAsJsonArray("payment")) {
				if ("weixin".equals(text(e.getAsJsonObject(), "name"))) {
					payment = e.getAsJsonObject();
				}
			}
			JsonObject prepay = weixinPrepay(payment, orderId);
			for (String key : new String[] { "prepayid", "timestamp", "noncestr", "sign", "appid", "partnerid",
					"apikey" }) {
				order.addProperty("wx_" + key, text(prepay, key));
			}
			placed.add("weixin", prepay);
		}
		return placed;
	}

	/**
	 * The chosen attributes ({"attribute id":["option id"]}) in the product's order as
	 * [{"id","name","sub":[{"id","name"}]}]; null when one is unknown or one of the product's
	 * attributes is not chosen.
	 */
	private static JsonArray chosenAttrs(JsonObject product, String given) {
		JsonObject chosen;
		try {
			chosen = blank(given) ? new JsonObject() : JsonParser.parseString(given).getAsJsonObject();
		} catch (RuntimeException e) {
			return null;
		}
		JsonArray picked = new JsonArray();
		for (JsonElement e : product.has("attrs") ? product.getAsJsonArray("attrs") : new JsonArray()) {
			JsonObject attr = e.getAsJsonObject();
			JsonElement ids = chosen.get(text(attr, "id"));
			if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() != 1) {
				return null;
			}
			String optionId = ids.getAsJsonArray().get(0).getAsString();
			JsonObject option = null;
			for (JsonElement s : attr.getAsJsonArray("sub")) {
				if (text(s.getAsJsonObject(), "id").equals(optionId)) {
					option = s.getAsJsonObject();
				}
			}
			if (option == null) {
				return null;
			}
			JsonObject one = new JsonObject();
			one.addProperty("id", text(attr, "id"));
			one.addProperty("name", text(attr, "name"));
			JsonObject choice = new JsonObject();
			choice.addProperty("id", text(option, "id"));
			choice.addProperty("name", text(option, "name"));
			JsonArray sub = new JsonArray();
			sub.add(choice);
			one.add("sub", sub);
			picked.add(one);
		}
		return picked.size() == chosen.size() ? picked : null;
	}

	/**
	 * A product as FindProdShopDetailsEntity reads it, with userId's collect flag and cart count.
	 * panicTime picks the panic-buying slot (null or "" the one selling, else its first).
	 */
	private static JsonObject productDetail(ApiStore store, JsonObject product, String panicTime, String userId) {
		String prodId = text(product, "id");
		JsonObject shop = store.find("shops", "shopid", text(product, "shopid"));
		JsonObject takeaway = store.find("takeaway_shops", "shopid", text(product, "shopid"));
		JsonObject detail = new JsonObject();
		detail.addProperty("id", intOf(product, "id"));
		detail.addProperty("name", text(product, "name"));
		detail.addProperty("description", str(product, "description"));
		detail.addProperty("small_image", str(product, "image"));
		JsonArray images = new JsonArray();
		if (product.has("images")) {
			images = product.getAsJsonArray("images");
		} else if (!str(product, "image").isEmpty()) {
			images.add(str(product, "image"));
		}
		detail.add("images", images);
		detail.add("image_desc", product.has("image_desc") ? product.get("image_desc") : new JsonArray());
		detail.addProperty("price", money(amount(product, "price")));
		detail.addProperty("discount_price", money(normalPrice(product)));
		boolean time = timeRunning(product);
		detail.addProperty("time_buy", time ? 1 : 0);
		detail.addProperty("time_price", amount(product, "time_price"));
		detail.addProperty("time_date", str(product, "time_date"));
		detail.addProperty("time_count", intOf(product, "time_count"));
		JsonObject panic = intOf(product, "panic_buy") == 1 ? panicEntry(store, prodId, panicTime) : null;
		detail.addProperty("panic_buy", panic != null ? "1" : "0");
		detail.addProperty("panic_buy_price", panic != null ? money(amount(panic, "panic_buy_price"))
				: money(amount(product, "panic_buy_price")));
		detail.addProperty("panic_buy_flag", panic != null && slotState(store, text(panic, "time")) == 1 ? 1 : 0);
		detail.addProperty("panic_buy_max", intOf(product, "panic_buy_max"));
		detail.addProperty("panic_onhand", intOf(panic, "total_count"));
		detail.addProperty("panic_saled_count", intOf(panic, "sale_count"));
		detail.addProperty("group_buy", intOf(product, "group_buy"));
		detail.addProperty("gbuy_count", intOf(product, "gbuy_count"));
		detail.addProperty("gbuy_end_time", str(product, "gbuy_end_time"));
		detail.addProperty("gbuy_use_time", str(product, "gbuy_use_time"));
		detail.addProperty("jfbuy_type", intOf(product, "jfbuy_type"));
		detail.addProperty("jfcount", String.valueOf(intOf(product, "jfcount")));
		detail.addProperty("onhand", onhand(product));
		detail.addProperty("sale_count", intOf(product, "sale_count"));
		detail.addProperty("recommended", intOf(product, "recommended"));
		detail.addProperty("send_type", intOf(product, "send_type"));
		detail.addProperty("shipping_fee", intOf(product, "send_type") == 0 && shop != null
				? cents(amount(shop, "shipping_fee")) : 0);
		detail.addProperty("invoice", intOf(shop, "invoice"));
		detail.addProperty("collect_flag", collected(store, userId, "1", prodId) ? "1" : "0");
		detail.addProperty("cart", cartCount(store, userId));
		List<JsonObject> comments = comments(store, prodId);
		detail.addProperty("comment_count", comments.size());
		JsonObject scores = new JsonObject();
		for (String key : new String[] { "quality", "service", "performance", "logistics" }) {
			double sum = 0;
			for (JsonObject comment : comments) {
				sum += amount(comment, key);
			}
			scores.addProperty(key, comments.isEmpty() ? 0 : Math.round(sum / comments.size() * 10) / 10.0);
		}
		detail.add("comment_scores", scores);
		JsonArray latest = new JsonArray();
		for (int i = 0; i < comments.size() && i < LATEST_COMMENTS; i++) {
			latest.add(commentItem(store, comments.get(i)));
		}
		detail.add("comments", latest);
		detail.add("attrs", product.has("attrs") ? product.get("attrs") : new JsonArray());
		detail.addProperty("shopid", text(product, "shopid"));
		JsonObject about = store.object("system_info").getAsJsonObject("aboutus");
		JsonObject owner = shop != null ? shop : about != null ? about : new JsonObject();
		detail.addProperty("shopname", shop != null ? str(shop, "shopname") : str(owner, "name"));
		detail.addProperty("userid", shop != null ? str(shop, "userid") : str(product, "userid"));
		detail.addProperty("nickname", str(owner, "nickname"));
		detail.addProperty("headimage", shop != null ? str(shop, "headimage") : str(owner, "logoImageUrl"));
		for (String key : new String[] { "phone", "address", "from_time", "to_time" }) {
			detail.addProperty(key, str(owner, key));
		}
		String[] place = place(store, product);
		detail.addProperty("latitude", place[0]);
		detail.addProperty("longitude", place[1]);
		detail.addProperty("com_quality_score", shopScore(store, shop, takeaway, "quality"));
		detail.addProperty("com_logistics_score", shopScore(store, shop, takeaway, "logistics"));
		detail.addProperty("com_service_score", shopScore(store, shop, takeaway, "service"));
		detail.add("deduct", offers(shop, "deduct"));
		detail.add("give", offers(shop, "give"));
		detail.add("return", offers(shop, "return"));
		return detail;
	}

	/**
	 * A comment as ProdDetailsCommentEntity reads it, with its writer.
	 */
	private static JsonObject commentItem(ApiStore store, JsonObject comment) {
		JsonObject user = store.find("users", "id", text(comment, "user_id"));
		JsonObject item = new JsonObject();
		item.addProperty("userid", text(comment, "user_id"));
		for (String key : new String[] { "nickname", "headimage", "level_pic", "medal_pic" }) {
			item.addProperty(key, user == null ? "" : str(user, key));
		}
		item.addProperty("time", str(comment, "time"));
		double score = amount(comment, "score");
		item.addProperty("score", score == Math.rint(score) ? String.valueOf((long) score)
				: String.format(Locale.US, "%.1f", score));
		item.addProperty("content", str(comment, "content"));
		item.add("pictures", comment.has("pictures") ? comment.get("pictures") : new JsonArray());
		item.add("thb_pictures", comment.has("thb_pictures") ? comment.get("thb_pictures") : new JsonArray());
		return item;
	}

	/**
	 * The comments on a product, the latest first.
	 */
	private static List<JsonObject> comments(ApiStore store, String prodId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		JsonArray all = store.list("product_comments");
		for (int i = all.size() - 1; i >= 0; i--) {
			if (text(all.get(i).getAsJsonObject(), "prod_id").equals(prodId)) {
				found.add(all.get(i).getAsJsonObject());
			}
		}
		return found;
	}

	/**
	 * A shop's score of one kind (quality, service, logistics) on the shop's five-point scale:
	 * half the average of its goods' comments out of 10; without comments the takeaway rating of
	 * quality, else the shop's score. "0" for the platform's own goods.
	 */
	private static String shopScore(ApiStore store, JsonObject shop, JsonObject takeaway, String key) {
		if (shop == null) {
			return "0";
		}
		double sum = 0;
		int count = 0;
		for (JsonElement e : store.list("product_comments")) {
			if (text(e.getAsJsonObject(), "shopid").equals(text(shop, "shopid"))) {
				sum += amount(e.getAsJsonObject(), key);
				count++;
			}
		}
		double score = count > 0 ? sum / count / 2
				: "quality".equals(key) && takeaway != null && takeaway.has("quality_score")
						? amount(takeaway, "quality_score") : amount(shop, "score");
		return String.format(Locale.US, "%.1f", score);
	}

	/**
	 * The shops as cards (every bean of a shop list reads them: FindMerchantBean,
	 * AppRecommendedShopEntity).
	 */
	private static JsonArray shopCards(ApiStore store, List<JsonObject> shops, String userId) {
		JsonArray cards = new JsonArray();
		for (JsonObject shop : shops) {
			cards.add(shopCard(store, shop, userId));
		}
		return cards;
	}

	/**
	 * A shop with what the shop screens read besides its record: its takeaway record's type_id,
	 * notice, wifi and ratings, its offers (none when it has none), collect and product counts,
	 * userId's collect flag (1 collected), the coupons to be got and red packets not all taken, its
	 * scores, and the delivery time in minutes.
	 */
	static JsonObject shopCard(ApiStore store, JsonObject shop, String userId) {
		String shopId = text(shop, "shopid");
		JsonObject takeaway = store.find("takeaway_shops", "shopid", shopId);
		JsonObject card = shop.deepCopy();
		for (String key : new String[] { "type_id", "notice", "wifi", "wifilist", "shipping_scope", "transit_score",
				"quality_score" }) {
			if (!card.has(key) && takeaway != null && takeaway.has(key)) {
				card.add(key, takeaway.get(key));
			}
		}
		for (String key : new String[] { "type_id", "wifi", "invoice", "newopen", "shipping_scope", "transit_score" }) {
			if (!card.has(key)) {
				card.addProperty(key, 0);
			}
		}
		for (String key : new String[] { "notice", "email", "site_url", "username" }) {
			if (!card.has(key)) {
				card.addProperty(key, "");
			}
		}
		for (String key : new String[] { "images", "wifilist" }) {
			if (!card.has(key)) {
				card.add(key, new JsonArray());
			}
		}
		card.add("imageUrls", card.get("images"));
		card.addProperty("isClose", takeaway != null ? intOf(takeaway, "is_close") : intOf(shop, "isClose"));
		int minutes = number(str(takeaway != null && takeaway.has("transit_time") ? takeaway : shop, "transit_time")
				.replaceAll("\\D.*$", ""), 0);
		card.addProperty("transit_time", minutes);
		card.addProperty("avg_transit_time", minutes);
		card.add("deduct", offers(shop, "deduct"));
		card.add("give", offers(shop, "give"));
		card.add("return", offers(shop, "return"));
		card.addProperty("collect_count", String.valueOf(countWhere(store, "collections", "type", "4", "item_id", shopId)));
		int products = shopProducts(store, shopId).size();
		card.addProperty("product_count", String.valueOf(products));
		card.addProperty("prod_count", products);
		card.addProperty("collect_flag", collected(store, userId, "4", shopId) ? 1 : 0);
		String today = formatTime(System.currentTimeMillis()).substring(0, 10);
		int coupons = 0;
		for (JsonElement e : store.list("coupons")) {
			JsonObject coupon = e.getAsJsonObject();
			if (shopId.equals(text(coupon, "shopid")) && str(coupon, "to_time").compareTo(today) >= 0
					&& countWhere(store, "user_coupons", "coupon_id", text(coupon, "id")) < intOf(coupon, "total")) {
				coupons++;
			}
		}
		card.addProperty("coupon", coupons);
		int lucky = 0;
		for (JsonElement e : store.list("red_packets")) {
			JsonObject packet = e.getAsJsonObject();
			if (shopId.equals(text(packet, "company_id"))
					&& countWhere(store, "red_packet_grabs", "packet_id", text(packet, "id")) < intOf(packet, "total_count")) {
				lucky++;
			}
		}
		card.addProperty("lucky", lucky);
		card.addProperty("quality_score", number(shopScore(store, shop, takeaway, "quality")));
		card.addProperty("service_score", number(shopScore(store, shop, takeaway, "service")));
		card.addProperty("logistics_score", number(shopScore(store, shop, takeaway, "logistics")));
		return card;
	}

	/**
	 * A loved shop as FindGZMerchantBean reads it: the card, its news and product counts and, for
	 * the detail, its cheapest goods.
	 */
	private static JsonObject lovedShop(ApiStore store, JsonObject shop, String userId, boolean detail) {
		JsonObject loved = shopCard(store, shop, userId);
		String shopId = text(shop, "shopid");
		int news = countWhere(store, "shop_news", "shopid", shopId);
		List<JsonObject> own = shopProducts(store, shopId);
		loved.addProperty("actMsgCount", news);
		loved.addProperty("proMsgCount", own.size());
		loved.addProperty("msg_cnt", news);
		if (detail) {
			own.sort(Comparator.comparingDouble(FindShopMethods::sellPrice));
			loved.add("prodlist", page(listItems(store, own), "0", CHEAP_COUNT));
		}
		return loved;
	}

	/**
	 * A shop's offers of a kind (deduct, give, return), none for the platform's own goods.
	 */
	private static JsonArray offers(JsonObject shop, String key) {
		return shop != null && shop.has(key) ? shop.getAsJsonArray(key) : new JsonArray();
	}

	private static List<JsonObject> products(ApiStore store) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("products")) {
			found.add(e.getAsJsonObject());
		}
		return found;
	}

	private static List<JsonObject> shopProducts(ApiStore store, String shopId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject product : products(store)) {
			if (text(product, "shopid").equals(shopId)) {
				found.add(product);
			}
		}
		return found;
	}

	private static JsonArray listItems(ApiStore store, List<JsonObject> products) {
		JsonArray items = new JsonArray();
		for (JsonObject product : products) {
			items.add(listItem(store, product));
		}
		return items;
	}

	/**
	 * A product as FindProdListBean reads it: discount_price the price it sells at normally,
	 * time_buy 1 while its offer runs, its shop's name, keeper and place.
	 */
	private static JsonObject listItem(ApiStore store, JsonObject product) {
		JsonObject shop = store.find("shops", "shopid", text(product, "shopid"));
		JsonObject item = new JsonObject();
		item.addProperty("id", text(product, "id"));
		item.addProperty("name", text(product, "name"));
		item.addProperty("image", str(product, "image"));
		item.addProperty("middle_image", str(product, "middle_image"));
		item.addProperty("price", amount(product, "price"));
		item.addProperty("discount_price", normalPrice(product));
		item.addProperty("panic_buy_price", amount(product, "panic_buy_price"));
		item.addProperty("time_price", amount(product, "time_price"));
		item.addProperty("time_date", str(product, "time_date"));
		item.addProperty("jfcount", intOf(product, "jfcount"));
		item.addProperty("jfbuy_type", intOf(product, "jfbuy_type"));
		item.addProperty("group_buy", intOf(product, "group_buy") != 0 ? 1 : 0);
		item.addProperty("panic_buy", intOf(product, "panic_buy"));
		item.addProperty("time_buy", timeRunning(product) ? 1 : 0);
		item.addProperty("recommended", intOf(product, "recommended"));
		item.addProperty("sale_count", intOf(product, "sale_count"));
		item.addProperty("shopid", text(product, "shopid"));
		item.addProperty("shopname", shop != null ? str(shop, "shopname") : str(product, "shopname"));
		item.addProperty("userid", shop != null ? str(shop, "userid") : str(product, "userid"));
		String[] place = place(store, product);
		item.addProperty("latitude", place[0]);
		item.addProperty("longitude", place[1]);
		return item;
	}

	/**
	 * Sorts products by a product list's order type (FinderBySort): 0 nearest the point (when
	 * known), 2 newest, 3 best selling, 4 cheapest, else (1) recommended first.
	 */
	private static void sortProducts(ApiStore store, List<JsonObject> products, int orderType, String latitude,
			String longitude) {
		double[] here = point(latitude, longitude);
		if (orderType == 0 && here != null) {
			products.sort(Comparator.comparingDouble((JsonObject product) -> {
				String[] place = place(store, product);
				return distance(here, point(place[0], place[1]));
			}));
		} else if (orderType == 2) {
			products.sort(Comparator.comparingLong((JsonObject product) -> -idNumber(product, "id")));
		} else if (orderType == 3) {
			products.sort(Comparator.comparingInt((JsonObject product) -> -intOf(product, "sale_count")));
		} else if (orderType == 4) {
			products.sort(Comparator.comparingDouble(FindShopMethods::sellPrice));
		} else {
			products.sort(Comparator.comparingInt((JsonObject product) -> -intOf(product, "recommended")));
		}
	}

	/**
	 * Whether the product is in the category: each id given (not empty or "0") is the product's
	 * category or the one above it.
	 */
	private static boolean inCategory(JsonObject product, String stypeId, String parentId) {
		String own = str(product, "stype_id");
		String parent = str(product, "parent_stype_id");
		return (blank(stypeId) || stypeId.equals(own) || stypeId.equals(parent))
				&& (blank(parentId) || parentId.equals(parent) || parentId.equals(own));
	}

	/**
	 * The product's latitude and longitude, its shop's when it has none.
	 */
	private static String[] place(ApiStore store, JsonObject product) {
		if (!str(product, "latitude").isEmpty() && !str(product, "longitude").isEmpty()) {
			return new String[] { str(product, "latitude"), str(product, "longitude") };
		}
		JsonObject shop = store.find("shops", "shopid", text(product, "shopid"));
		return new String[] { str(shop, "latitude"), str(shop, "longitude") };
	}

	/**
	 * The price the product sells at without a running limited-time offer: its discount price,
	 * or its price when it has none.
	 */
	private static double normalPrice(JsonObject product) {
		double discount = amount(product, "discount_price");
		return discount > 0 ? discount : amount(product, "price");
	}

	/**
	 * The price the product sells at now: the limited-time price while that offer runs.
	 */
	private static double sellPrice(JsonObject product) {
		return timeRunning(product) ? amount(product, "time_price") : normalPrice(product);
	}

	/**
	 * A limited-time offer runs until its time_date.
	 */
	private static boolean timeRunning(JsonObject product) {
		String end = str(product, "time_date");
		return intOf(product, "time_buy") == 1
				&& (end.isEmpty() || end.compareTo(formatTime(System.currentTimeMillis())) > 0);
	}

	/**
	 * A group buy sells until its gbuy_end_time.
	 */
	private static boolean groupOpen(JsonObject product) {
		String end = str(product, "gbuy_end_time");
		return intOf(product, "group_buy") != 0
				&& (end.isEmpty() || end.compareTo(formatTime(System.currentTimeMillis())) > 0);
	}

	/**
	 * The most one may buy at a time by the product's field key when applies (0 no limit).
	 */
	private static int limit(JsonObject product, String key, boolean applies) {
		return applies && intOf(product, key) > 0 ? intOf(product, key) : Integer.MAX_VALUE;
	}

	/**
	 * The product's stock, -1 unlimited.
	 */
	private static int onhand(JsonObject product) {
		return product.has("onhand") ? intOf(product, "onhand") : -1;
	}

	/**
	 * The panic-buying entry of a product in slot time, else in the slot selling, else its first;
	 * null when it has none.
	 */
	private static JsonObject panicEntry(ApiStore store, String prodId, String time) {
		JsonObject panicBuying = store.object("panic_buying");
		JsonObject first = null;
		JsonObject selling = null;
		for (JsonElement e : panicBuying.has("products") ? panicBuying.getAsJsonArray("products") : new JsonArray()) {
			JsonObject entry = e.getAsJsonObject();
			if (!text(entry, "id").equals(prodId)) {
				continue;
			}
			if (!blank(time) && time.equals(text(entry, "time"))) {
				return entry;
			}
			first = first == null ? entry : first;
			selling = selling == null && slotState(store, text(entry, "time")) == 1 ? entry : selling;
		}
		return selling != null ? selling : first;
	}

	/**
	 * The panic-buying entry of a product in a slot selling now, or null.
	 */
	private static JsonObject openPanicEntry(ApiStore store, String prodId) {
		JsonObject entry = panicEntry(store, prodId, null);
		return entry != null && slotState(store, text(entry, "time")) == 1 ? entry : null;
	}

	/**
	 * The state of a panic-buying slot by the clock: 0 to come, 1 selling (from its time for
	 * panic_buying.slot_seconds), 2 over (-1 no such slot).
	 */
	static int slotState(ApiStore store, String time) {
		JsonObject panicBuying = store.object("panic_buying");
		for (JsonElement e : panicBuying.has("times") ? panicBuying.getAsJsonArray("times") : new JsonArray()) {
			if (text(e.getAsJsonObject(), "time").equals(time)) {
				long start = e.getAsJsonObject().get("time").getAsLong();
				long now = nowSeconds();
				return now < start ? 0 : now < start + intOf(panicBuying, "slot_seconds") ? 1 : 2;
			}
		}
		return -1;
	}

	/**
	 * The seconds until the panic-buying slot selling now ends, 0 when none sells.
	 */
	static long secondsLeftOfOpenSlot(ApiStore store) {
		JsonObject panicBuying = store.object("panic_buying");
		for (JsonElement e : panicBuying.has("times") ? panicBuying.getAsJsonArray("times") : new JsonArray()) {
			if (slotState(store, text(e.getAsJsonObject(), "time")) == 1) {
				return e.getAsJsonObject().get("time").getAsLong() + intOf(panicBuying, "slot_seconds") - nowSeconds();
			}
		}
		return 0;
	}

	/**
	 * Moves the seed's panic-buying slots and their goods in time, their spacing kept, the first
	 * starting at the last full hour: a run meets the first slot selling and the others to come.
	 */
	static void moveSlotsToNow(ApiStore store) {
		JsonObject panicBuying = store.object("panic_buying");
		JsonArray times = panicBuying.getAsJsonArray("times");
		long shift = nowSeconds() / 3600 * 3600 - times.get(0).getAsJsonObject().get("time").getAsLong();
		for (String list : new String[] { "times", "products" }) {
			for (JsonElement e : panicBuying.getAsJsonArray(list)) {
				e.getAsJsonObject().addProperty("time", e.getAsJsonObject().get("time").getAsLong() + shift);
			}
		}
	}

	/**
	 * Whether userId collected the item of a collection type.
	 */
	private static boolean collected(ApiStore store, String userId, String type, String itemId) {
		return !blank(userId) && countWhere(store, "collections", "user_id", userId, "type", type, "item_id", itemId) > 0;
	}

	/**
	 * The lines of userId's cart.
	 */
	private static int cartCount(ApiStore store, String userId) {
		return blank(userId) ? 0 : countWhere(store, "cart", "user_id", userId);
	}

	/**
	 * Counts a search for keyword among the hot words of its type.
	 */
	private static void countSearch(ApiStore store, int type, String keyword) {
		if (keyword.isEmpty()) {
			return;
		}
		for (JsonElement e : store.list("hot_search_words")) {
			JsonObject word = e.getAsJsonObject();
			if (intOf(word, "type") == type && keyword.equals(text(word, "keyword"))) {
				word.addProperty("count", intOf(word, "count") + 1);
				return;
			}
		}
		JsonObject word = new JsonObject();
		word.addProperty("type", type);
		word.addProperty("keyword", keyword);
		word.addProperty("count", 1);
		store.add("hot_search_words", word);
	}

	/**
	 * The name of a region of a level by id, "" when unknown.
	 */
	private static String region(ApiStore store, String level, String id) {
		JsonObject region = ApiMethods.region(store, level, id);
		return region == null ? "" : str(region, "name");
	}

	/**
	 * A point (latitude, longitude) from text, null when unreadable or 0,0 (no location).
	 */
	private static double[] point(String latitude, String longitude) {
		try {
			double[] point = { Double.parseDouble(latitude), Double.parseDouble(longitude) };
			return point[0] == 0 && point[1] == 0 ? null : point;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Kilometres between two points (a nearby approximation); places without a point come last.
	 */
	private static double distance(double[] a, double[] b) {
		if (b == null) {
			return Double.MAX_VALUE;
		}
		double x = Math.toRadians(b[1] - a[1]) * Math.cos(Math.toRadians((a[0] + b[0]) / 2));
		double y = Math.toRadians(b[0] - a[0]);
		return Math.sqrt(x * x + y * y) * 6371;
	}

	private static boolean holds(String text, String keyword) {
		return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
	}

	/**
	 * Empty or "0": no filter, no coupon.
	 */
	private static boolean blank(String value) {
		return value == null || value.trim().isEmpty() || "0".equals(value.trim());
	}

	/**
	 * A field as text, "" when absent (or the record null).
	 */
	private static String str(JsonObject record, String key) {
		String value = record == null ? null : text(record, key);
		return value == null ? "" : value;
	}

	/**
	 * An amount field (number or text), 0 when absent or empty.
	 */
	private static double amount(JsonObject record, String key) {
		String value = str(record, key);
		return value.isEmpty() ? 0 : Double.parseDouble(value);
	}

	private static long idNumber(JsonObject record, String key) {
		String id = str(record, key);
		return id.matches("\\d{1,18}") ? Long.parseLong(id) : 0;
	}

	private static int number(String value, int otherwise) {
		return value != null && value.trim().matches("-?\\d{1,9}") ? Integer.parseInt(value.trim()) : otherwise;
	}

	private static double number(String value) {
		return Double.parseDouble(value);
	}
}
