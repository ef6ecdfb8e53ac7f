/*
 * Opens the recommended shops list and reads its pull-to-refresh rows through AdapterRows: their
 * names and the goods and follower counts, then taps rows to see which screen each shop starts. A
 * shop either opens its merchant main screen, carrying its shop id, or its takeaway screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayShopMainActivity;

import org.junit.Test;

import java.util.Arrays;

/**
 * The recommended shops: each with its goods and followers, opening the shop's own screen.
 */
public class RecommendShopListActivityTest extends ScreenTest {

	/**
	 * The pull-to-refresh wrapper holds the real list; taps and rows go through it.
	 */
	private static AdapterView<?> list(RecommendShopListActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.recommendsshoplist)).getRefreshableView();
	}

	@Test
	public void listsTheRecommendedShopsWithTheirGoodsAndFollowers() throws Exception {
		RecommendShopListActivity screen = open(RecommendShopListActivity.class);
		// its goods and followers as they are now, like the merchants page shows them
		assertEquals(Arrays.asList("老街鱼丸店", "城东便利超市", "闽都茶庄"), AdapterRows.names(list(screen)));
		// The counts are worked out from the store as it stands, not kept on the shop record.
		assertTrue(AdapterRows.of(list(screen)).get(0).contains("11件商品 1人收藏"));
		assertTrue(AdapterRows.of(list(screen)).get(1).contains("7件商品 0人收藏"));
	}

	@Test
	public void aShopOpensItsMainOrItsTakeawayScreen() throws Exception {
		RecommendShopListActivity screen = open(RecommendShopListActivity.class);
		// Each started intent is read right after its own tap, since getNextStartedActivity takes
		// intents off the queue one at a time.
		AdapterRows.tap(list(screen), 2);
		Intent shop = shadowOf(screen).getNextStartedActivity();
		AdapterRows.tap(list(screen), 0);
		Intent takeaway = shadowOf(screen).getNextStartedActivity();
		assertEquals(FindMerchantMainActivity.class.getName(), shop.getComponent().getClassName());
		// Row 2 is the shop with id "4", passed as a string extra.
		assertEquals("4", shop.getStringExtra(FindMerchantMainActivity.MERCHANT_SHOPID));
		assertEquals(TakeAwayShopMainActivity.class.getName(), takeaway.getComponent().getClassName());
	}
}
