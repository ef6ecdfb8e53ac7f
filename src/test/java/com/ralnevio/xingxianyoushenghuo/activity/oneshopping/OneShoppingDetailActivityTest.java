/*
 * Tests the one-yuan product detail against the terms, buys and carts in the API server's store.
 * The screen is opened with a product id and optionally a term id: without a term id it shows the
 * term on sale, with one it shows that term, whether drawn or counting down. Store rows are edited
 * before the screen opens, or during the countdown, so the screen's next request sees them. Carts
 * are read back from the store after clicks.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The one-yuan product detail: the term on sale, counting down or drawn, its buyers, add to cart.
 */
public class OneShoppingDetailActivityTest extends ScreenTest {

	/**
	 * A null termId leaves the extra out, which is how the tests ask for the product's term on
	 * sale.
	 */
	private OneShoppingDetailActivity openDetail(String prodId, String termId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneShoppingDetailActivity.class)
				.putExtra(OneShoppingDetailActivity.KEY_ID, prodId);
		if (termId != null) {
			intent.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, termId);
		}
		return open(OneShoppingDetailActivity.class, intent);
	}

	private static boolean shown(OneShoppingDetailActivity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void productOpensOnItsTermOnSale() throws Exception {
		OneShoppingDetailActivity screen = openDetail("1", null);
		List<String> texts = texts(screen);
		// Product 1's term on sale is term 2, with 20 needed and 14 left, and a logged-out user is
		// prompted to log in to see their numbers.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("(第2期)智能电饭煲", "总需20人次", "剩余14人次",
				"登录以查看我的夺宝号!", "加入清单", "立即参与")));
		assertFalse(shown(screen, R.id.one_shopping_detail_ended_ll));
	}

	@Test
	public void buyerListShowsTheTermsPurchasesNewestFirst() throws Exception {
		OneShoppingDetailActivity screen = openDetail("1", "1");
		ListView buyers = ((PullToRefreshListView) screen.findViewById(R.id.one_shopping_detail_buyerlist))
				.getRefreshableView();
		// Term 1 of product 1 must list exactly two buyers, with 行闲小李's 8 above 行闲小王's 12.
		List<String> rows = Rows.of(buyers);
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("行闲小李") && rows.get(0).contains("参与了8人次"));
		assertTrue(rows.get(1), rows.get(1).contains("行闲小王") && rows.get(1).contains("参与了12人次"));
	}

	@Test
	public void drawnTermShowsWinnerAndGoesOnToTheNewestTerm() throws Exception {
		logIn();
		OneShoppingDetailActivity screen = openDetail("1", "1");
		assertTrue(shown(screen, R.id.one_shopping_detail_ended_ll));
		List<String> texts = texts(screen);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("行闲小王", "10000008", "立即前往")));
		// On a drawn term the join button restarts this screen for product 1 with term id "0",
		// which is what the assertions below expect.
		screen.findViewById(R.id.one_shopping_detail_join_now_ly).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(OneShoppingDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra(OneShoppingDetailActivity.KEY_ID));
		assertEquals("0", next.getStringExtra(OneShoppingDetailActivity.KEY_TERM_ID));
	}

	@Test
	public void countdownEndsInTheWinner() throws Exception {
		JsonObject term = server.getStore().find("oneyuan_terms", "id", "4");
		// draw_time is set in seconds since the epoch, 15 seconds ahead, so the screen opens
		// counting down.
		long now = System.currentTimeMillis() / 1000;
		term.addProperty("draw_time", now + 15);
		OneShoppingDetailActivity screen = openDetail("3", "4");
		assertTrue(shown(screen, R.id.one_shopping_detail_ending_ll));
		assertFalse(shown(screen, R.id.one_shopping_detail_ended_ll));
		// the draw time comes while the screen counts down
		term.addProperty("draw_time", now - 1);
		// Advancing the main looper by 16 seconds runs past the 15-second countdown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		settle();
		assertTrue(shown(screen, R.id.one_shopping_detail_ended_ll));
		assertTrue(texts(screen).containsAll(Arrays.asList("行闲小李", "10000004")));
	}

	@Test
	public void joinNowAddsAndOpensTheCart() throws Exception {
		logIn();
		OneShoppingDetailActivity screen = openDetail("1", null);
		screen.findViewById(R.id.one_shopping_detail_join_now_ly).performClick();
		settle();
		// Joining puts a count of 1 for term 2 into the user's cart and then opens the cart
		// screen.
		assertEquals(1, server.getStore().find("oneyuan_carts", "term_id", "2").get("buy_count").getAsInt());
		assertEquals(OneShoppingShopCartActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void userAtTheBuyLimitIsToldWithoutAsking() throws Exception {
		logIn();
		JsonObject buy = new JsonObject();
		buy.addProperty("term_id", "3");
		buy.addProperty("prod_id", "2");
		buy.addProperty("user_id", "1");
		buy.addProperty("buy_count", 5);
		JsonArray numbers = new JsonArray();
		// Five numbers, 10000001 to 10000005, match buy_count 5, so user 1 already holds five of
		// term 3 before the screen opens.
		for (int no = 10000001; no <= 10000005; no++) {
			numbers.add(no);
		}
		buy.add("numbers", numbers);
		server.getStore().add("oneyuan_buys", buy);
		OneShoppingDetailActivity screen = openDetail("2", null);
		screen.findViewById(R.id.one_shopping_detail_add_cart_ly).performClick();
		settle();
		// Adding to the cart must show the buy-limit toast, and the term 3 cart row must still
		// read 2 afterwards.
		assertEquals(screen.getString(R.string.toast_to_buy_most_often), ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.getStore().find("oneyuan_carts", "term_id", "3").get("buy_count").getAsInt());
	}

	@Test
	public void unknownProductShowsNotFound() throws Exception {
		// For product id 99 the screen must show its empty layout with the not-found text and hide
		// the bottom bar.
		OneShoppingDetailActivity screen = openDetail("99", null);
		assertTrue(shown(screen, R.id.emptylayout));
		assertTrue(texts(screen).contains("商品不存在"));
		assertFalse(shown(screen, R.id.one_shopping_detail_bottom));
	}
}
