/*
 * Covers the recommended page of the find tab in the main screen. For a logged-in user it shows
 * the followed shops and one shop's detail: its reductions, six cheapest goods and coupon entry.
 * It also shows the top shops and the ads whether or not anyone is logged in. openFindTab opens
 * the main screen, clicks the find tab and settles so the page's requests have answered.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.activity.MainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MineCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The find tab's recommended page (MainActivity, find tab): the shops the user follows with one
 * shop's detail (its offers, cheapest goods, coupons), the top shops and the ads.
 */
public class FindRecommendFragmentTest extends ScreenTest {

	/**
	 * Settling after the tab click is what gives the page's loads time to fill the header views.
	 */
	private MainActivity openFindTab() throws Exception {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.index_bottombar_find).performClick();
		settle();
		return main;
	}

	/**
	 * The id must name an AdapterView, or the cast fails.
	 */
	private static AdapterView<?> list(MainActivity main, int id) {
		return (AdapterView<?>) main.findViewById(id);
	}

	@Test
	public void showsTheLovedShopsDetailTopShopsAndAds() throws Exception {
		logIn();
		MainActivity main = openFindTab();
		// Seeded user 1 follows one shop, and the detail shows that shop with its reductions
		// joined by commas.
		assertEquals("已关注1家", text(main, R.id.find_recommend_header_gzcount));
		assertEquals("老街鱼丸店", text(main, R.id.find_recommend_header_shopname));
		assertEquals("满30减5,满60减12", text(main, R.id.find_recommend_header_shopreduce));
		// its six cheapest goods, the cheapest first
		assertEquals(Arrays.asList("酸梅汤 ¥5.0 ¥5.0 已售160", "拌面 ¥8.0 ¥8.0 已售310", "鲜榨橙汁 ¥8.0 ¥10.0 已售60",
				"锅边糊 ¥9.0 ¥9.0 已售95", "扁肉 ¥10.0 ¥10.0 已售180", "肉燕(一份) ¥12.0 ¥12.0 已售140"),
				AdapterRows.of(list(main, R.id.find_recommend_header_businesscheapproduct_gridView)));
		assertEquals(3, list(main, R.id.find_recommend_header_businessrecommend_list).getAdapter().getCount());
		assertEquals(3, list(main, R.id.recommend_Ad_listView).getAdapter().getCount());
	}

	@Test
	public void tappingAnotherLovedShopLoadsItsDetail() throws Exception {
		logIn();
		// A type "4" collection of item "4" for user 1 makes two followed shops. The detail then
		// opens on the tea house rather than the fish ball shop.
		JsonObject follow = new JsonObject();
		follow.addProperty("user_id", "1");
		follow.addProperty("type", "4");
		follow.addProperty("item_id", "4");
		server.getStore().add("collections", follow);
		MainActivity main = openFindTab();
		assertEquals("已关注2家", text(main, R.id.find_recommend_header_gzcount));
		assertEquals("闽都茶庄", text(main, R.id.find_recommend_header_shopname));

		// Tapping row 1 of the followed shops list loads that shop's detail in place. Settling
		// waits for its answer.
		AdapterRows.tap(list(main, R.id.find_recommend_header_gzbusinessre_list), 1);
		settle();

		assertEquals("老街鱼丸店", text(main, R.id.find_recommend_header_shopname));
		assertEquals("满30减5,满60减12", text(main, R.id.find_recommend_header_shopreduce));
	}

	@Test
	public void loggedOutShowsNoLovedShopsButTheTopShops() throws Exception {
		MainActivity main = openFindTab();
		// Logged out, the followed shops list and the detail block are hidden, but the top shops
		// still load.
		assertEquals(View.GONE, main.findViewById(R.id.find_recommend_header_gzbusiness_ly).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.find_recommend_header_detail_ly).getVisibility());
		assertEquals(3, list(main, R.id.find_recommend_header_businessrecommend_list).getAdapter().getCount());
	}

	@Test
	public void loggingInReloadsWithTheUsersLovedShops() throws Exception {
		// The controller is kept so the activity can be paused and resumed later. The log-in
		// happens after the tab is shown, and only the resume makes the page reload with the
		// user's followed shops.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.index_bottombar_find).performClick();
		settle();
		logIn();
		controller.pause().resume();
		settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.find_recommend_header_gzbusiness_ly).getVisibility());
		assertEquals("已关注1家", text(main, R.id.find_recommend_header_gzcount));
	}

	@Test
	public void couponEntryOpensTheShopsCoupons() throws Exception {
		logIn();
		MainActivity main = openFindTab();
		// The coupon entry passes the id of the shop in the detail, "1" here, as KEY_SHOP_ID.
		main.findViewById(R.id.find_recommend_header_shop_coupon_ly).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MineCouponActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("KEY_SHOP_ID"));
	}
}
