/*
 * Drives the product detail screen against the API server's store that FindShopTest supplies. Each
 * test edits or seeds store records, opens the detail, taps its buttons and the attribute popup,
 * then checks the store, the latest toast or the next started activity. option reaches into the
 * popup's attribute rows, submit confirms the popup and waits for it, and cartLine reads back the
 * logged-in user's cart row. Tests that touch the cart, orders or collections call logIn first,
 * because cartLine only matches user id 1, the user the collecting test shows these tests act as.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.FindShopTest;
import com.ralnevio.xingxianyoushenghuo.data.find.PutOrderEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import stubs.apiserver.ApiStore;

/**
 * The product detail: the attribute popup that adds to the cart or buys now, the stock rule, the
 * limited-time countdown, panic buying sold out, group buying at the shop, collecting.
 */
public class ProdDetailsActivityTest extends FindShopTest {

	/**
	 * Sets NORMAL_COME as the way in; the points-gift test builds its own intent with JIFEN_COME
	 * instead, so it cannot use this helper.
	 */
	private ProdDetailsActivity openProduct(String id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProdDetailsActivity.class);
		intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, id);
		intent.putExtra(ProdDetailsActivity.WHERE_COME_IN, ProdDetailsActivity.NORMAL_COME);
		return open(ProdDetailsActivity.class, intent);
	}

	/** The option at index option of the popup's attribute row row. */
	private static TextView option(ProdDetailsActivity screen, int row, int option) {
		// Reads the popup opened by the add-cart or buy-now click, so callers click one of those
		// first.
		ViewGroup rows = (ViewGroup) screen.popupWindow.getContentView().findViewById(R.id.dynamicAddLayout);
		// Both indexes count from zero: option(screen, 0, 1) is the second option of the first
		// attribute row, which the first test expects to be 500g.
		ViewGroup options = (ViewGroup) rows.getChildAt(row).findViewById(R.id.displayChildViewGroup);
		return (TextView) options.getChildAt(option);
	}

	/** Confirms the popup; adding to the cart runs on a thread of its own. */
	private static void submit(ProdDetailsActivity screen) throws InterruptedException {
		// Settled twice rather than once because the add to the cart runs on a thread of its own,
		// and the callers assert right after.
		screen.popupWindow.getContentView().findViewById(R.id.submit_tv).performClick();
		settle();
		settle();
	}

	private JsonObject product(String id) {
		return server.getStore().find("products", "id", id);
	}

	private JsonObject cartLine(String goodsId) {
		// The loop never breaks, so if two rows match, the last one wins; null is returned when
		// none does, which the order test uses to show the line has left the cart.
		JsonObject found = null;
		for (JsonElement e : server.getStore().list("cart")) {
			JsonObject line = e.getAsJsonObject();
			// Both sides are compared as text, so a goods_id stored as the number 18 (as the stock
			// test does) still matches "18".
			if ("1".equals(ApiStore.text(line, "user_id")) && goodsId.equals(ApiStore.text(line, "goods_id"))) {
				found = line;
			}
		}
		return found;
	}

	@Test
	public void addToCartPutsTheChosenAttributeInTheCart() throws Exception {
		logIn();
		ProdDetailsActivity screen = openProduct("18");
		screen.findViewById(R.id.add_cart_iv).performClick();
		option(screen, 0, 1).performClick();
		submit(screen);

		JsonObject line = cartLine("18");
		assertEquals(1, line.get("goods_number").getAsInt());
		assertEquals("500g", line.getAsJsonArray("attrs").get(0).getAsJsonObject().getAsJsonArray("sub").get(0)
				.getAsJsonObject().get("name").getAsString());
		assertEquals("添加购物车成功!", ShadowToast.getTextOfLatestToast());
		// The badge reads 3 while the new line holds only 1, so it counts more than the line just
		// added.
		assertEquals("3", text(screen, R.id.cart_number_tv));
	}

	@Test
	public void goodsWithoutAttributesPutInTheCartAreOrderedFromIt() throws Exception {
		logIn();
		ProdDetailsActivity screen = openProduct("1101");
		screen.findViewById(R.id.add_cart_iv).performClick();
		// No option is clicked, because product 1101 has no attributes; the popup confirms as it
		// is.
		submit(screen);
		CartActivity cart = open(CartActivity.class);
		ExpandableListView shops = ((PullToRefreshExpandableListView) cart.findViewById(R.id.listview)).getRefreshableView();
		// Builds the first group row directly, with no recycled view, only to read its texts and
		// reach its checkLayout.
		View shop = shops.getExpandableListAdapter().getGroupView(0, true, null, shops);
		assertEquals("[老街鱼丸店]", texts(shop).toString());
		// Ticking the shop's row selects every line of that shop, so the order covers all of them,
		// not just 1101.
		shop.findViewById(R.id.checkLayout).performClick();
		cart.findViewById(R.id.cart_ok).performClick();
		// The order screen is opened from the very intent the cart's OK button started.
		CarOrderSubmitActivity order = open(CarOrderSubmitActivity.class, shadowOf(cart).getNextStartedActivity());
		order.findViewById(R.id.bottom_buy_layout).performClick();
		settle();

		// both lines of the shop ordered, the one without attributes too
		JsonObject placed = server.getStore().find("orders", "user_id", "1");
		StringBuilder goods = new StringBuilder();
		for (JsonElement e : placed.getAsJsonArray("sub")) {
			goods.append(ApiStore.text(e.getAsJsonObject(), "goods_id")).append(' ');
		}
		// the shop's gift comes with them
		assertEquals("11 1101 1106 ", goods.toString());
		assertNull(cartLine("1101"));
	}

	@Test
	public void buyNowOpensTheOrderOfTheChosenCountAndAttribute() throws Exception {
		logIn();
		ProdDetailsActivity screen = openProduct("18");
		screen.findViewById(R.id.now_buy_iv).performClick();
		// Raises the count from 1 to 2 without touching the options, so the attribute stays at its
		// default, 250g, under key "4".
		screen.popupWindow.getContentView().findViewById(R.id.addImageView).performClick();
		submit(screen);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());
		PutOrderEntity order = (PutOrderEntity) next.getSerializableExtra("buy_data");
		assertEquals(2, order.getBuyCount());
		assertEquals(18.0, order.getBuyMoney(), 0);
		assertEquals("250g", order.getCheckAttrMap().get("4").getName());
	}

	@Test
	public void addingMoreThanTheStockBesideWhatIsInTheCartIsRefused() throws Exception {
		logIn();
		// Stock is 1 and the cart already holds 1 of this product, so adding one more would need 2
		// and is refused, leaving the line at 1.
		product("18").addProperty("onhand", 1);
		JsonObject line = new JsonObject();
		line.addProperty("user_id", "1");
		line.addProperty("shopid", "1");
		line.addProperty("goods_id", 18);
		line.addProperty("goods_number", 1);
		server.getStore().add("cart", line);
		ProdDetailsActivity screen = openProduct("18");
		screen.findViewById(R.id.add_cart_iv).performClick();
		submit(screen);

		assertEquals("库存数量不够!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, cartLine("18").get("goods_number").getAsInt());
	}

	@Test
	public void limitedOfferEndingTodayCountsDownItsHours() throws Exception {
		// The offer ends today: two hours and five minutes from now, or less late in the evening.
		long now = System.currentTimeMillis();
		Calendar lastSecond = Calendar.getInstance();
		lastSecond.set(Calendar.HOUR_OF_DAY, 23);
		lastSecond.set(Calendar.MINUTE, 59);
		lastSecond.set(Calendar.SECOND, 59);
		// Two hours and five minutes are kept only if they still end before 23:59:59 today. At
		// 14:00 the end is 16:05, shown as 02 and 04; at 23:00 it drops to 0 hours and 5 minutes,
		// shown as 00 and 04.
		int hours = now + 2 * 3600 * 1000L + 5 * 60000L < lastSecond.getTimeInMillis() ? 2 : 0;
		// Very late, even five minutes would cross midnight, so one minute is used: at 23:57 the
		// end is 23:58 and the screen shows 00 and 00.
		int minutes = now + hours * 3600 * 1000L + 5 * 60000L < lastSecond.getTimeInMillis() ? 5 : 1;
		String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
				.format(new Date(now + hours * 3600 * 1000L + minutes * 60000L));
		// Written onto product 16 before the screen opens, so the detail is loaded with this end
		// time.
		product("16").addProperty("time_date", end);
		ProdDetailsActivity screen = openProduct("16");

		assertEquals("限时优惠", text(screen, R.id.flag_limit_iv));
		assertEquals("69.0", text(screen, R.id.price_tv));
		assertEquals("0" + hours, text(screen, R.id.limit_hour_tv));
		// A little time has passed since now was taken, so a gap of 5 whole minutes reads as 04
		// left.
		assertEquals("0" + (minutes - 1), text(screen, R.id.limit_minute_tv));
		assertEquals("最多购买2件/次", text(screen, R.id.groupbuy_limit_tv));
		assertEquals("立即购买", text(screen, R.id.shop_buy_btn_tv));
	}

	@Test
	public void panicBuyAllTakenCannotBeBought() throws Exception {
		for (JsonElement e : server.getStore().object("panic_buying").getAsJsonArray("products")) {
			if ("11".equals(ApiStore.text(e.getAsJsonObject(), "id"))) {
				// Only product 11's entry in the panic-buying list is changed; its sale count of
				// 100 leaves nothing, so the button reads 0 left and is disabled.
				e.getAsJsonObject().addProperty("sale_count", 100);
			}
		}
		ProdDetailsActivity screen = openProduct("11");

		assertEquals("立即抢购(还剩0件)", text(screen, R.id.shop_buy_btn_tv));
		assertFalse(screen.findViewById(R.id.shop_buy_btn_tv).isEnabled());
	}

	@Test
	public void groupBuyUsedAtTheShopGoesToTheToStoreOrder() throws Exception {
		logIn();
		ProdDetailsActivity screen = openProduct("15");
		// Fifty are left before anything is bought, and at most 2 may be bought at a time.
		assertEquals("立即团购(还剩50件)", text(screen, R.id.shop_buy_btn_tv));
		assertEquals("最多购买2件/次", text(screen, R.id.groupbuy_limit_tv));

		// The group-buy button opens the to-store order directly, with no attribute popup in
		// between.
		screen.findViewById(R.id.shop_buy_btn_tv).performClick();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ToStoreOrderActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getSerializableExtra("to_store_flag"));
	}

	@Test
	public void pointsGiftUsedAtTheShopGoesToTheToStoreOrder() throws Exception {
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProdDetailsActivity.class);
		intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, "14");
		intent.putExtra(ProdDetailsActivity.WHERE_COME_IN, ProdDetailsActivity.JIFEN_COME);
		ProdDetailsActivity screen = open(ProdDetailsActivity.class, intent);
		screen.findViewById(R.id.shop_buy_btn_tv).performClick();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ToStoreOrderActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void collectingAddsTheProductToTheUsersCollection() throws Exception {
		logIn();
		ProdDetailsActivity screen = openProduct("18");
		screen.findViewById(R.id.display_collect_img).performClick();
		settle();

		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// Looked up by item id 18; type "1" is what the store records for collecting a product.
		JsonObject collected = server.getStore().find("collections", "item_id", "18");
		assertEquals("1", ApiStore.text(collected, "user_id"));
		assertEquals("1", ApiStore.text(collected, "type"));
	}
}
