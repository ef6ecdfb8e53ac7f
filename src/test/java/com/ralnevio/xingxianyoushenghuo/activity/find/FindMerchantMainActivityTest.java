/*
 * Tests a shop's main screen, opened by shop id, through its tabs. It covers the introduction with
 * its follow state and fan count, the menu grid filtered by a type chosen on a separate picker
 * screen, the dynamics list, and the search of this shop's goods. Each click is followed by
 * settle() from FindShopTest before views are read, and the follow change is also checked in the
 * server store.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.FindShopTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * A shop's main screen: its introduction with following, its menu of products by type, its
 * dynamics, and the search of its goods.
 */
public class FindMerchantMainActivityTest extends FindShopTest {

	/**
	 * The shop id travels as a String under FindMerchantMainActivity.MERCHANT_SHOPID.
	 */
	private FindMerchantMainActivity openShop(String shopId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindMerchantMainActivity.class);
		intent.putExtra(FindMerchantMainActivity.MERCHANT_SHOPID, shopId);
		return open(FindMerchantMainActivity.class, intent);
	}

	@Test
	public void introductionShowsTheShopAndThatTheUserFollowsIt() throws Exception {
		logIn();
		FindMerchantMainActivity screen = openShop("1");
		List<String> shown = texts(screen);
		// containsAll only needs each text to appear somewhere on the screen. The logged-in user
		// already follows shop 1, so the button reads 取消关注 and the fan count is 1.
		assertTrue(shown.containsAll(Arrays.asList("老街鱼丸店", "粉丝  1", "营业时间:  08:00-21:00", "取消关注",
				"1张优惠券", "三坊七巷南后街12号")));
	}

	@Test
	public void unfollowingTakesTheShopOutOfTheUsersShops() throws Exception {
		logIn();
		FindMerchantMainActivity screen = openShop("1");
		screen.findViewById(R.id.tv_focus).performClick();
		settle();

		// Unfollowing flips the button to +关注, drops the fan count from 1 to 0, and leaves no
		// collections record whose item_id is "1".
		assertEquals("+关注", text(screen, R.id.tv_focus));
		assertEquals("粉丝  0", text(screen, R.id.tv_fans_number));
		assertNull(server.getStore().find("collections", "item_id", "1"));
	}

	@Test
	public void menuTypeShowsOnlyTheShopsProductsOfThatType() throws Exception {
		FindMerchantMainActivity screen = openShop("1");
		screen.findViewById(R.id.tv_merchant_menu).performClick();
		settle();
		AdapterView<?> grid = ((PullToRefreshGridView) screen.findViewById(R.id.ptr_shop_type)).getRefreshableView();
		// Before a type is chosen the grid holds 10 products; choosing 特产 leaves 3.
		assertEquals(10, grid.getAdapter().getCount());
		screen.findViewById(R.id.rl_top_type).performClick();
		// The type row starts the picker for a result. The test opens that request as a real
		// screen and taps 特产 there. It then hands the picker's result code and intent back with
		// receiveResult, since Robolectric does not deliver results between the two screens on its
		// own.
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		FindMerchantAllTypeActivity types = open(FindMerchantAllTypeActivity.class, request.intent);
		withText(types.getWindow().getDecorView(), "特产").performClick();
		shadowOf(screen).receiveResult(request.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		settle();

		assertEquals("食品-特产", text(screen, R.id.tv_alltype));
		// Comparing sets makes the check ignore order.
		assertEquals(new HashSet<String>(Arrays.asList("手打鱼丸500g", "鱼丸双人套餐", "手工肉燕")),
				new HashSet<String>(AdapterRows.names(grid)));
	}

	@Test
	public void dynamicsListTheShopsNewsLatestFirst() throws Exception {
		FindMerchantMainActivity screen = openShop("1");
		screen.findViewById(R.id.tv_merchant_ram).performClick();
		settle();
		AdapterView<?> list = ((PullToRefreshListView) screen.findViewById(R.id.ptr_dynamic_lv)).getRefreshableView();
		// Order matters here: the 2024-06-05 news must come before the 2024-05-20 one.
		assertEquals(Arrays.asList("端午节正常营业 2024-06-05 端午假期店铺照常营业，肉燕现包现卖。",
				"新品肉燕上架 2024-05-20 手工肉燕250g/500g两种规格，欢迎选购。"), AdapterRows.of(list));
	}

	@Test
	public void searchFindsOnlyThisShopsGoods() throws Exception {
		FindMerchantMainActivity shop = openShop("1");
		shop.findViewById(R.id.search_lay).performClick();
		FindMerchantShopSearchActivity screen = open(FindMerchantShopSearchActivity.class,
				shadowOf(shop).getNextStartedActivity());
		((EditText) screen.findViewById(R.id.et_search)).setText("鱼丸");
		screen.findViewById(R.id.tv_search_name).performClick();
		settle();

		AdapterView<?> list = ((PullToRefreshListView) screen.findViewById(R.id.plv_search_data)).getRefreshableView();
		// The search screen is opened from the intent the shop screen started. Four 鱼丸 goods, in
		// this exact order, are the only matches.
		assertEquals(Arrays.asList("手打鱼丸500g", "鱼丸双人套餐", "福州鱼丸(10个)", "虾仁鱼丸(8个)"), AdapterRows.names(list));
	}
}
