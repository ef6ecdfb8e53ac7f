/*
 * Tests the one-yuan main list against the test server's store: the latest results, the grid of
 * terms on sale, the price sort, the ad pager with its dots, and adding to the cart. Rows of the
 * on-sale grid are read through Rows, one string per item. The ads test fetches the home data
 * first and stores it in the application before opening the screen. The cart tests log in first
 * and then check the cart rows left in the store.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The one-yuan main list: latest results, terms on sale in the chosen order, ads, add to cart.
 */
public class OneShoppingMainActivityTest extends ScreenTest {

	/**
	 * The grid of terms on sale, the list that sorting and add-to-cart act on.
	 */
	private static GridView openGrid(OneShoppingMainActivity screen) {
		return (GridView) screen.findViewById(R.id.one_shopping_main_open_gridview);
	}

	/**
	 * The first space-separated word of each row, the product name, each followed by ';', for
	 * example "智能电饭煲;福州特产礼盒;电影票两张;".
	 */
	private static String names(OneShoppingMainActivity screen) {
		StringBuilder out = new StringBuilder();
		for (String row : Rows.of(openGrid(screen))) {
			out.append(row.split(" ")[0]).append(';');
		}
		return out.toString();
	}

	@Test
	public void showsLatestResultsAndTermsOnSaleNewestFirst() throws Exception {
		OneShoppingMainActivity screen = open(OneShoppingMainActivity.class);
		GridView ended = (GridView) screen.findViewById(R.id.one_shopping_main_end_gridview);
		// The ended grid shows each product name followed by its countdown text, which reads zero
		// for terms already drawn.
		assertEquals(Arrays.asList("电影票两张", "00分00秒00", "智能电饭煲", "00分00秒00"), texts(ended));
		// name, shares needed, taken, left
		assertEquals(Arrays.asList("电影票两张 5 0 5", "福州特产礼盒 10 0 10", "智能电饭煲 20 6 14"),
				Rows.of(openGrid(screen)));
	}

	@Test
	public void priceTabSortsHighToLowThenLowToHigh() throws Exception {
		OneShoppingMainActivity screen = open(OneShoppingMainActivity.class);
		// The first tap sorts by price from high to low; settle lets the reloaded list arrive
		// before the names are read.
		screen.findViewById(R.id.one_shopping_main_price).performClick();
		settle();
		assertEquals("智能电饭煲;福州特产礼盒;电影票两张;", names(screen));
		// A second tap on the same tab turns the order around, from low to high.
		screen.findViewById(R.id.one_shopping_main_price).performClick();
		settle();
		assertEquals("电影票两张;福州特产礼盒;智能电饭煲;", names(screen));
		// the latest results stay as they were
		assertEquals(2, ((GridView) screen.findViewById(R.id.one_shopping_main_end_gridview)).getAdapter().getCount());
	}

	@Test
	public void homeInfoAdsShowAsPagesWithADotEach() throws Exception {
		// ProbeActivity only receives the callback of the request; await(3) waits for it, and the
		// result is placed in the application before the main screen is created.
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "0");
		((BaseApplication) RuntimeEnvironment.getApplication())
				.setHomeResult((HomeResultBean) probe.await(3).object);
		OneShoppingMainActivity screen = open(OneShoppingMainActivity.class);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_oneshopping_ad);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(2, pager.getAdapter().getCount());
		LinearLayout dots = (LinearLayout) screen.findViewById(R.id.ad_oval_layout);
		assertEquals(2, dots.getChildCount());
		// After moving to the second page, settle lets the page-change handling run before the
		// dots are checked.
		pager.setCurrentItem(1);
		settle();
		// the dot of the page shown is the one lit
		for (int i = 0; i < 2; i++) {
			assertEquals(i == pager.getCurrentItem(), dots.getChildAt(i).isEnabled());
		}
	}

	@Test
	public void addToCartPutsOneMoreShareInTheUsersCart() throws Exception {
		logIn();
		OneShoppingMainActivity screen = open(OneShoppingMainActivity.class);
		// Row 1 of the newest-first grid is 福州特产礼盒, term 3, whose seeded cart row holds 2 shares,
		// so one more share gives 3.
		Rows.row(openGrid(screen), 1).findViewById(R.id.open_add_cart).performClick();
		settle();
		assertEquals(screen.getString(R.string.toast_add_cart_success), ShadowToast.getTextOfLatestToast());
		JsonObject cart = server.getStore().find("oneyuan_carts", "term_id", "3");
		assertEquals(3, cart.get("buy_count").getAsInt());
	}

	@Test
	public void addToCartRefusedShowsTheServersReason() throws Exception {
		logIn();
		// With the cart already at 5 shares, the server refuses the add; its message is shown as
		// the toast and the stored count stays at 5.
		server.getStore().find("oneyuan_carts", "term_id", "3").addProperty("buy_count", 5);
		OneShoppingMainActivity screen = open(OneShoppingMainActivity.class);
		Rows.row(openGrid(screen), 1).findViewById(R.id.open_add_cart).performClick();
		settle();
		assertEquals("已达到本期限购人次", ShadowToast.getTextOfLatestToast());
		assertEquals(5, server.getStore().find("oneyuan_carts", "term_id", "3").get("buy_count").getAsInt());
	}
}
