/*
 * Stand-in for the maker's SOAP API server (apiserver_1city.php), which can't be had: the life of a
 * one-yuan shopping (duobao) term, used by ApiMethods' one-yuan methods.
 */
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.apiserver.ApiStore.text;

/**
 * A product ("oneyuan_products") is sold in terms ("oneyuan_terms") of total_count shares of one
 * yuan. Each purchase ("oneyuan_buys") gets the next share numbers from 10000001. The purchase
 * that fills a term starts its countdown (settings.oneyuan_countdown seconds) and opens the
 * product's next term; when the countdown is over the term is drawn: the winning number is
 * 10000001 plus the sum of the times (ms) of the term's last 50 purchases modulo total_count, and
 * its holder wins. Term status: 1 selling, 2 counting down, 3 drawn.
 */
final class OneYuan {

	static final int FIRST_NO = 10000001;
	static final int SELLING = 1;
	static final int COUNTDOWN = 2;
	static final int DRAWN = 3;

	private OneYuan() {
	}

	/**
	 * Draws every term whose countdown is over; the one-yuan methods call it first.
	 */
	static void settle(ApiStore store) {
		long now = ApiMethods.nowSeconds();
		for (JsonElement e : store.list("oneyuan_terms")) {
			JsonObject term = e.getAsJsonObject();
			if (ApiMethods.intOf(term, "status") == COUNTDOWN && term.get("draw_time").getAsLong() <= now) {
				draw(store, term);
			}
		}
	}

	private static void draw(ApiStore store, JsonObject term) {
		List<JsonObject> buys = buys(store, text(term, "id"), null);
		long sum = 0;
		for (int i = Math.max(0, buys.size() - 50); i < buys.size(); i++) {
			sum += buys.get(i).get("time_ms").getAsLong();
		}
		int winning = FIRST_NO + (int) (sum % ApiMethods.intOf(term, "total_count"));
		for (JsonObject buy : buys) {
			for (JsonElement no : buy.getAsJsonArray("numbers")) {
				if (no.getAsInt() == winning) {
					term.addProperty("winner_id", text(buy, "user_id"));
				}
			}
		}
		term.addProperty("status", DRAWN);
		term.addProperty("selected_no", String.valueOf(winning));
		term.addProperty("end_time", ApiMethods.formatTime(term.get("draw_time").getAsLong() * 1000));
		term.addProperty("verify_code", String.format("%08d", ApiMethods.RANDOM.nextInt(100000000)));
		term.addProperty("is_received", 0);
	}

	static JsonObject product(ApiStore store, String prodId) {
		return store.find("oneyuan_products", "id", prodId);
	}

	static JsonObject term(ApiStore store, String termId) {
		return store.find("oneyuan_terms", "id", termId);
	}

	/**
	 * The term termId, or with termId empty or "0" the product's term on sale (its latest term
	 * when none is on sale); null when there is none.
	 */
	static JsonObject resolveTerm(ApiStore store, String prodId, String termId) {
		if (termId != null && !termId.isEmpty() && !"0".equals(termId)) {
			return term(store, termId);
		}
		JsonObject latest = null;
		for (JsonObject term : terms(store, prodId)) {
			if (ApiMethods.intOf(term, "status") == SELLING) {
				return term;
			}
			latest = term;
		}
		return latest;
	}

	/**
	 * The terms of a product (every term with prodId null), oldest first.
	 */
	static List<JsonObject> terms(ApiStore store, String prodId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("oneyuan_terms")) {
			JsonObject term = e.getAsJsonObject();
			if (prodId == null || prodId.equals(text(term, "prod_id"))) {
				found.add(term);
			}
		}
		return found;
	}

	/**
	 * The purchases of a term (of one user, or of everyone with userId null), oldest first.
	 */
	static List<JsonObject> buys(ApiStore store, String termId, String userId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("oneyuan_buys")) {
			JsonObject buy = e.getAsJsonObject();
			if (termId.equals(text(buy, "term_id")) && (userId == null || userId.equals(text(buy, "user_id")))) {
				found.add(buy);
			}
		}
		return found;
	}

	/**
	 * Shares userId holds in the term.
	 */
	static int bought(ApiStore store, String termId, String userId) {
		int count = 0;
		for (JsonObject buy : buys(store, termId, userId)) {
			count += ApiMethods.intOf(buy, "buy_count");
		}
		return count;
	}

	static int left(JsonObject term) {
		return ApiMethods.intOf(term, "total_count") - ApiMethods.intOf(term, "actual_count");
	}

	/**
	 * The most shares userId may still buy in the term (what is left, within the product's
	 * max_buy per user when it has one).
	 */
	static int canBuy(ApiStore store, JsonObject term, String userId) {
		int most = left(term);
		int maxBuy = ApiMethods.intOf(product(store, text(term, "prod_id")), "max_buy");
		if (maxBuy > 0) {
			most = Math.min(most, maxBuy - bought(store, text(term, "id"), userId));
		}
		return Math.max(0, most);
	}

	/**
	 * userId buys count shares of a term on sale (count within canBuy): gives them the next
	 * numbers, and when the term is full starts its countdown and opens the product's next term.
	 */
	static void buy(ApiStore store, JsonObject term, String userId, int count) {
		int actual = ApiMethods.intOf(term, "actual_count");
		JsonArray numbers = new JsonArray();
		for (int i = 0; i < count; i++) {
			numbers.add(FIRST_NO + actual + i);
		}
		long ms = System.currentTimeMillis();
		JsonObject buy = new JsonObject();
		buy.addProperty("term_id", text(term, "id"));
		buy.addProperty("prod_id", text(term, "prod_id"));
		buy.addProperty("user_id", userId);
		buy.addProperty("buy_count", count);
		buy.add("numbers", numbers);
		buy.addProperty("creation_time", ApiMethods.formatTime(ms));
		buy.addProperty("time_ms", ms);
		buy.addProperty("hidden", 0);
		store.add("oneyuan_buys", buy);
		term.addProperty("actual_count", actual + count);
		if (left(term) == 0) {
			long now = ms / 1000;
			term.addProperty("status", COUNTDOWN);
			term.addProperty("full_time", now);
			term.addProperty("draw_time", now + store.object("settings").get("oneyuan_countdown").getAsLong());
			JsonObject next = new JsonObject();
			next.addProperty("prod_id", text(term, "prod_id"));
			next.addProperty("term_no", ApiMethods.intOf(term, "term_no") + 1);
			next.addProperty("total_count", ApiMethods.intOf(product(store, text(term, "prod_id")), "total_count"));
			next.addProperty("actual_count", 0);
			next.addProperty("status", SELLING);
			next.addProperty("creation_time", ApiMethods.formatTime(ms));
			store.add("oneyuan_terms", next);
		}
	}

	/**
	 * The product's first picture.
	 */
	static String picture(JsonObject product) {
		JsonArray images = product.getAsJsonArray("image");
		return images == null || images.size() == 0 ? "" : images.get(0).getAsString();
	}

	/**
	 * A term on sale as OneShoppingOpenBean.
	 */
	static JsonObject openItem(ApiStore store, JsonObject term) {
		JsonObject product = product(store, text(term, "prod_id"));
		JsonObject item = new JsonObject();
		item.addProperty("id", text(product, "id"));
		item.addProperty("term_id", text(term, "id"));
		item.addProperty("name", text(product, "name"));
		item.addProperty("image", picture(product));
		item.addProperty("middle_image", text(product, "middle_image"));
		item.addProperty("actual_count", ApiMethods.intOf(term, "actual_count"));
		item.addProperty("total_count", ApiMethods.intOf(term, "total_count"));
		return item;
	}

	/**
	 * A term counting down or drawn as OneShoppingEndBean: status "1" counting down (left_time in
	 * seconds), "2" drawn with its winner.
	 */
	static JsonObject endItem(ApiStore store, JsonObject term) {
		JsonObject product = product(store, text(term, "prod_id"));
		JsonObject item = new JsonObject();
		item.addProperty("id", text(product, "id"));
		item.addProperty("term_id", text(term, "id"));
		item.addProperty("term_no", text(term, "term_no"));
		item.addProperty("name", text(product, "name"));
		item.addProperty("image", picture(product));
		item.addProperty("middle_image", text(product, "middle_image"));
		item.addProperty("total_count", ApiMethods.intOf(term, "total_count"));
		boolean drawn = ApiMethods.intOf(term, "status") == DRAWN;
		item.addProperty("status", drawn ? "2" : "1");
		item.addProperty("left_time", drawn ? "0"
				: String.valueOf(Math.max(0, term.get("draw_time").getAsLong() - ApiMethods.nowSeconds())));
		if (drawn) {
			addWinner(store, term, item, "selected_no");
		}
		return item;
	}

	/**
	 * Adds the drawn term's winner to item: userid, nickname, headimage, level_pic, medal_pic,
	 * buy_count (the winner's shares, as text), the winning number under numberKey, end_time.
	 */
	static void addWinner(ApiStore store, JsonObject term, JsonObject item, String numberKey) {
		String winnerId = text(term, "winner_id");
		JsonObject winner = store.find("users", "id", winnerId);
		item.addProperty("userid", winnerId);
		item.addProperty("nickname", winner == null ? "" : text(winner, "nickname"));
		item.addProperty("headimage", winner == null ? "" : text(winner, "headimage"));
		item.addProperty("level_pic", winner == null ? "" : text(winner, "level_pic"));
		item.addProperty("medal_pic", winner == null ? "" : text(winner, "medal_pic"));
		item.addProperty("buy_count", String.valueOf(bought(store, text(term, "id"), winnerId)));
		item.addProperty(numberKey, text(term, "selected_no"));
		item.addProperty("end_time", text(term, "end_time"));
	}

	/**
	 * A winner's comment as OneShoppingCommentBean.
	 */
	static JsonObject commentItem(ApiStore store, JsonObject comment) {
		JsonObject term = term(store, text(comment, "term_id"));
		JsonObject product = product(store, text(term, "prod_id"));
		JsonObject item = new JsonObject();
		item.addProperty("id", text(comment, "id"));
		item.addProperty("prod_id", text(product, "id"));
		item.addProperty("prod_name", text(product, "name"));
		item.addProperty("term_id", text(term, "id"));
		item.addProperty("term_no", text(term, "term_no"));
		addWinner(store, term, item, "open_number");
		item.addProperty("buy_count", bought(store, text(term, "id"), text(term, "winner_id")));
		item.addProperty("content", text(comment, "content"));
		item.addProperty("time", text(comment, "time"));
		item.add("thb_pictures", comment.getAsJsonArray("pictures"));
		item.add("pictures", comment.getAsJsonArray("pictures"));
		return item;
	}

	/**
	 * The comment the winner of the term wrote on it, or null.
	 */
	static JsonObject comment(ApiStore store, String termId) {
		return store.find("oneyuan_comments", "term_id", termId);
	}
}
