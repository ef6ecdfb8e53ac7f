/*
 * Tests the cart screen for the logged-in user, whose seeded cart holds 2 shares of term 3 at 1
 * 同城币 each. The tests check the item texts, the total text and how the total changes when a share
 * is added. The screen cuts a count that the term can no longer take, and shows its empty page
 * once the only cart row is removed.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/**
 * The one-yuan cart: its items with the shares to buy, the total, going on to pay.
 */
public class OneShoppingShopCartActivityTest extends ScreenTest {

	@Before
	public void logInFirst() throws Exception {
		logIn();
	}

	/**
	 * The total view's text, in the form "共N件, 合计: M同城币".
	 */
	private static String total(OneShoppingShopCartActivity screen) {
		return String.valueOf(((android.widget.TextView) screen.findViewById(R.id.oneshop_cart_total)).getText());
	}

	@Test
	public void showsTheItemsAndTheirTotal() throws Exception {
		OneShoppingShopCartActivity screen = open(OneShoppingShopCartActivity.class);
		List<String> texts = texts(screen);
		assertTrue(texts.toString(), texts.contains("福州特产礼盒"));
		assertTrue(texts.toString(), texts.contains("最多购买5人次"));
		// One item with 2 shares at 1 each gives a total of 2.
		assertEquals("共1件, 合计: 2同城币", total(screen));
	}

	@Test
	public void addingAShareRaisesTheTotal() throws Exception {
		OneShoppingShopCartActivity screen = open(OneShoppingShopCartActivity.class);
		// The total is read right after the tap with no settle, so the screen works out the new
		// total of 3 itself.
		screen.findViewById(R.id.cart_add_iv).performClick();
		assertEquals("共1件, 合计: 3同城币", total(screen));
	}

	@Test
	public void countTheTermCanNoLongerTakeIsCutAndSaid() throws Exception {
		// With 9 of the 10 shares taken, only 1 is left, so the cart's 2 shares are cut to 1 and
		// the total falls to 1.
		server.getStore().find("oneyuan_terms", "id", "3").addProperty("actual_count", 9);
		OneShoppingShopCartActivity screen = open(OneShoppingShopCartActivity.class);
		assertTrue(texts(screen).contains("本期仅剩1人次可参与,已自动为您调整"));
		assertEquals("共1件, 合计: 1同城币", total(screen));
	}

	@Test
	public void emptyCartShowsTheEmptyPage() throws Exception {
		// Removes the only seeded cart row, leaving the cart empty.
		server.getStore().list("oneyuan_carts").remove(0);
		OneShoppingShopCartActivity screen = open(OneShoppingShopCartActivity.class);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.emptylayout).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.oneshop_cart_bottom).getVisibility());
		assertEquals(0, ((ListView) screen.findViewById(R.id.oneshop_cart_listview)).getAdapter().getCount());
	}
}
