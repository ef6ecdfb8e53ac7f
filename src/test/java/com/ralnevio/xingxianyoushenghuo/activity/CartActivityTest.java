/*
 * Tests the cart after a log-in, against seeded lines in two shops: shop 0 holds line id 1 at
 * 32.00 × 2, and shop 1 holds one line. Group and child views are built straight from the
 * expandable adapter, while row(text) searches the laid-out children that the long-press delete
 * acts on. The total label shows a plain double, e.g. "64.0". Sending the local broadcast
 * "csl.order.pay.refresh.action" makes the open cart reload after the store is changed beneath it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.CartOrderBean;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The cart: the user's lines grouped by shop, checking lines and shops, the total, deleting a line,
 * and going on to the order of one shop.
 */
public class CartActivityTest extends ShoppingTest {

	private CartActivity screen;
	private ExpandableListView list;

	@Before
	public void openCart() throws Exception {
		logIn();
		screen = open(CartActivity.class);
		// The pull-to-refresh wrapper holds the real ExpandableListView that the helpers use.
		list = ((PullToRefreshExpandableListView) screen.findViewById(R.id.listview)).getRefreshableView();
	}

	private View line(int shop, int line) {
		return list.getExpandableListAdapter().getChildView(shop, line, false, null, list);
	}

	/** The row of the list on screen that shows the text. */
	private View row(String text) {
		// Only children that are laid out are searched, so a row that is not drawn leads to the
		// AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private View shop(int shop) {
		return list.getExpandableListAdapter().getGroupView(shop, true, null, list);
	}

	private String total() {
		return ((TextView) screen.findViewById(R.id.cart_total_price)).getText().toString();
	}

	@Test
	public void listsTheLinesByShop() {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("[老街鱼丸店]", texts(shop(0)).toString());
		// The texts of a line are its name, spec, unit price and quantity.
		assertEquals(Arrays.asList("手打鱼丸500g", "规格: 500g  ", "32.00", "2"), texts(line(0, 0)));
		assertEquals("[城东便利超市]", texts(shop(1)).toString());
		// Nothing is checked when the cart opens, so the total starts at zero.
		assertEquals("0.0", total());
	}

	@Test
	public void checkingLinesAndShopsSumsTheirSubtotals() {
		line(0, 0).findViewById(R.id.checkLayout).performClick();
		// The checked line gives 32.00 × 2 = 64.0. Checking shop 1 adds its 66.0 for 130.0, and
		// unchecking that shop's only line takes it off again.
		assertEquals("64.0", total());
		shop(1).findViewById(R.id.checkLayout).performClick();
		assertEquals("130.0", total());
		line(1, 0).findViewById(R.id.checkLayout).performClick();
		assertEquals("64.0", total());
	}

	@Test
	public void checkAllThenSubmitRefusesTwoShops() {
		screen.findViewById(R.id.checkallLayout).performClick();
		assertEquals("130.0", total());
		screen.findViewById(R.id.cart_ok).performClick();
		// The checked lines span two shops, so the cart toasts and starts nothing.
		assertEquals(screen.getString(R.string.toast_only_one_shop_select), ShadowToast.getTextOfLatestToast());
		assertNull(started(screen));
	}

	@Test
	public void checkedShopGoesOnToItsOrder() {
		shop(1).findViewById(R.id.checkLayout).performClick();
		screen.findViewById(R.id.cart_ok).performClick();
		Intent next = started(screen);
		assertEquals(CarOrderSubmitActivity.class.getName(), next.getComponent().getClassName());
		// The order screen receives the checked shop's id and its lines as a serializable extra.
		CartOrderBean order = (CartOrderBean) next.getSerializableExtra("car_data");
		assertEquals("2", order.getShopId());
		assertEquals("鲜榨橙汁1L", order.getCartOrdetDetailsLists().get(0).getGoods_name());
	}

	@Test
	public void aLineLeftUncheckedStaysOutOfTheOrderAfterADelete() throws Exception {
		JsonObject second = record("cart", "id", "1").deepCopy();
		second.addProperty("id", "4");
		second.addProperty("goods_id", 1101);
		second.addProperty("goods_name", "福州鱼丸(10个)");
		server.getStore().list("cart").add(second);
		LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("csl.order.pay.refresh.action"));
		settle();
		line(0, 0).findViewById(R.id.checkLayout).performClick();
		// Deleting shop 1's line rebuilds the list; the unchecked second line of shop 0 must stay
		// out, leaving one line in the order.
		row("鲜榨橙汁1L").performLongClick();
		confirmDialog();
		screen.findViewById(R.id.cart_ok).performClick();
		CartOrderBean order = (CartOrderBean) started(screen).getSerializableExtra("car_data");
		assertEquals(1, order.getCartOrdetDetailsLists().size());
	}

	@Test
	public void deletingALineRemovesItInTheStoreAndTheList() throws Exception {
		row("手打鱼丸500g").performLongClick();
		confirmDialog();
		// Removing shop 0's only line removes its group too, so the other shop moves to index 0.
		assertNull(record("cart", "id", "1"));
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals("[城东便利超市]", texts(shop(0)).toString());
	}

	@Test
	public void deletingTheLastLineShowsTheEmptyCart() throws Exception {
		row("手打鱼丸500g").performLongClick();
		confirmDialog();
		row("鲜榨橙汁1L").performLongClick();
		confirmDialog();
		// With no lines left, the list is hidden and the empty placeholder is shown.
		assertEquals(View.GONE, screen.findViewById(R.id.order_list).getVisibility());
		assertTrue(screen.findViewById(R.id.no_order_default).isShown());
	}

	@Test
	public void emptyCartRefreshedAgainStaysEmpty() throws Exception {
		server.getStore().list("cart").asList().clear();
		// Reloads twice over the empty store, to check that a second empty reload still shows the
		// placeholder.
		for (int i = 0; i < 2; i++) {
			LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("csl.order.pay.refresh.action"));
			settle();
		}
		assertTrue(screen.findViewById(R.id.no_order_default).isShown());
	}
}
